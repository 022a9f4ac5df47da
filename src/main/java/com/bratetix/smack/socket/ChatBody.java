/*
 * Holds the text of one chat message, used as the body of ChatMessage and ChatReceiveJson.
 */
package com.bratetix.smack.socket;

import java.io.Serializable;

public class ChatBody implements Serializable{
    public String content;
    //content:”xxx”,(内容)
}
