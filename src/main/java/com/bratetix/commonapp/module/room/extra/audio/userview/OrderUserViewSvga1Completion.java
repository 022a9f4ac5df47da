/*
 * Takes the result of an SVGA parse and plays it in the order view's svgaView1 slot, replacing any
 * item already there. A failed parse leaves that slot unchanged.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class OrderUserViewSvga1Completion implements SVGAParser.ParseCompletion{
        final OrderUserView orderView;
        OrderUserViewSvga1Completion(OrderUserView orderView){
            this.orderView=orderView;
        }
        @Override
        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
            orderView.svgaView1.setVideoItem(svgaVideoEntity);
            // Loop count and clearing are set before startAnimation so they apply to this run:
            // three full plays, then the view is blanked.
            orderView.svgaView1.setLoops(3);
            orderView.svgaView1.setClearsAfterStop(true);
            orderView.svgaView1.startAnimation();
        }

        @Override
        public void onError() {

        }
    }
