/*
 * Countdown that runs after the narration completes in full-screen mode. Every 100 ms it adds 100
 * to controller.pendingTime. Once the value passes 30000, it opens the resource target activity if
 * there is one, finishes the current activity and cleans up the extracted package. A value above
 * 40000, such as the 40001 set when a new track starts, stops the countdown without doing
 * anything.
 */
package com.FenbeNix.AnimationCore.ui;

import android.content.Intent;

import com.FenbeNix.AnimationCore.model.ActivityTarget;

class PostCompletionThread extends Thread {
    final Mp3CompletionListener owner;

    PostCompletionThread(Mp3CompletionListener owner) {
        this.owner = owner;
    }

    public void run() {
        while (true) {
            int sleepInterval = 100;
            owner.owner.owner.controller.pendingTime += sleepInterval;

            // Example: counting from 0, the 301st step reads 30100 and acts, because exactly 30000
            // does not pass the test.
            if (owner.owner.owner.controller.pendingTime > 30000 && owner.owner.owner.controller.pendingTime < 40000) {
                // after 30 seconds, open the next activity and finish this one
                ActivityTarget target = owner.owner.owner.controller.resources.getTarget();
                if (target != null) {
                    Intent intent = new Intent(owner.owner.owner.controller.activity, target.getActivityClass());
                    intent.putExtras(target.getExtras());
                    owner.owner.owner.controller.activity.startActivity(intent);
                    // A transition of (0, 0) switches activities with no animation.
                    owner.owner.owner.controller.activity.overridePendingTransition(0, 0);
                }

                owner.owner.owner.controller.activity.finish();

                owner.owner.owner.controller.config.packageExtractor.cleanUp();
                break;
            } else if (owner.owner.owner.controller.pendingTime > 40000) {
                break;
            }

            try {
                Thread.sleep(sleepInterval);
            } catch (InterruptedException e) {
                // An interrupt is printed and the countdown goes on.
                e.printStackTrace();
            }
        }
    }
}
