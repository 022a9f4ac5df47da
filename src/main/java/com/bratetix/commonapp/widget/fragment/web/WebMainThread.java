/*
 * An empty serializable type that holds no state and has only a no-argument constructor.
 */
package com.bratetix.commonapp.widget.fragment.web;

import java.io.Serializable;

public class WebMainThread  implements Serializable {

    public WebMainThread() {

    }

}
