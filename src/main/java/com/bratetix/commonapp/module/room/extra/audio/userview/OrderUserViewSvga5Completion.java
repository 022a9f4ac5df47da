/*
 * Takes the result of an SVGA parse and plays it in the order view's svgaView5 slot, replacing any
 * item already there. A failed parse leaves that slot unchanged.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class OrderUserViewSvga5Completion implements SVGAParser.ParseCompletion{
        final OrderUserView orderView;
        OrderUserViewSvga5Completion(OrderUserView orderView){
            this.orderView=orderView;
        }
        @Override
        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
            orderView.svgaView5.setVideoItem(svgaVideoEntity);
            // Set before startAnimation so this run uses them: three plays, then the view is
            // cleared rather than left on the last frame.
            orderView.svgaView5.setLoops(3);
            orderView.svgaView5.setClearsAfterStop(true);
            orderView.svgaView5.startAnimation();
        }

        @Override
        public void onError() {

        }
    }
