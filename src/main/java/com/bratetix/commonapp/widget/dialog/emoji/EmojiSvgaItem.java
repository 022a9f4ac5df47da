/*
 * Describes one emoji entry: the display name, the asset paths for its picture and animation, and
 * a tag. isShaiZi checks the tag's prefix.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

import java.io.Serializable;

public class EmojiSvgaItem implements Serializable {
    public String name;
    public String pngassetspath;
    public String svgaassetspath;
    public String tag;

    public boolean isShaiZi(){
        // Returns true only when the tag begins with "sz_svga_".
        if(tag.startsWith("sz_svga_")){
            return true;
        }
        return false;
    }
}
