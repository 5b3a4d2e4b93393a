/*
 * Carries out the player's screen commands: each Message's what code picks one action, and arg1,
 * arg2 and the bundle string "arg3" carry its operands, all applied to the SceneController held in
 * owner and its config. Navigation codes set owner.currentSceneIndex and that scene's currentClip,
 * walk past type-2 group entries with advanceScene and advanceAction, post a finished group's loop
 * command once through postCommand, and end with buildViews (when the scene may change) and
 * applyScene. Other codes edit sprite and text views, change the variable maps config.variables
 * and config.listVariables, drive the progress Timer and its per-hotspot tasks, or pass work on as
 * new messages to mainHandler, playHandler, workerHandler, soundHandler, delayHandler and
 * config.uiHandler. config.ready gates all of it: while it is false one incoming message is
 * dropped and the flag is set back to true, and code 90 clears it when its comparison fails.
 */
package com.FenbeNix.AnimationCore.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.FenbeNix.AnimationCore.DrawableIds;
import com.FenbeNix.AnimationCore.util.AppState;
import com.FenbeNix.AnimationCore.util.ColorUtils;
import com.FenbeNix.AnimationCore.util.FileUtils;
import com.FenbeNix.AnimationCore.model.ActivityTarget;
import com.FenbeNix.AnimationCore.model.Scene;
import com.FenbeNix.AnimationCore.model.AnimAction;
import com.FenbeNix.AnimationCore.model.ClipData;
import com.FenbeNix.AnimationCore.model.SpriteInfo;
import com.FenbeNix.AnimationCore.model.SpriteAnimation;
import com.FenbeNix.AnimationCore.model.TextData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Handler that turns numbered commands into changes to the owner's scene state, views, variables
 * and timers. Every case reads and writes fields of owner or owner.config, so it relies on those
 * being set up before the first message arrives.
 */
class ScreenMessageHandler extends Handler {
    /**
     * The controller whose scenes, views, handlers and config every case reads and changes. It is
     * fixed at construction and never replaced.
     */
    final SceneController owner;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that runs it. Most
     * cases touch views, so the handler has to be built on the UI thread.
     */
    ScreenMessageHandler(SceneController controller) {
        super();
        this.owner = controller;
    }

    /**
     * Runs one command per message. Most cases read msg.arg1 and msg.arg2 as ids or modes, and
     * some read the string "arg3" from msg.getData(), often as "a#b" fields split on '#'.
     */
    @Override
    public void handleMessage(Message msg) {
        // Reused by every forwarding case for the message it sends. Some cases build it with new
        // Message() and others take a pooled one with Message.obtain(); the receiver sees the same
        // fields either way.
        Message message;
        TextData td;
        // Nothing is done unless the controller is ready. The else branch at the end shows what
        // happens to a message that arrives while it is not.
        if (this.owner.config.ready) {
            // A what code with no case goes to default and is ignored.
            switch (msg.what) {
                // Restarts the current scene at its root clip. Only the clip changes, so the views
                // are not rebuilt; applyScene alone shows the clip the walk stops on.
                case 1:
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).rootClipId;
                    // Clips of type 2 are not shown directly. Each pass reads the entry at
                    // the currentClip index again, so any move made by advanceAction is seen on
                    // the next check.
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        // An entry stops the walk only when groupPlayed is 1 and loopType is not 1.
                        // Any other type-2 entry is passed over.
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            // advanceAction has to move currentClip for this loop to end, because
                            // the condition is read again from whatever entry currentClip names
                            // after the call.
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            // groupPlayed is set to -1 before the command is posted, so a later
                            // walk that reaches this entry fails the groupPlayed test and takes
                            // the advance branch instead of posting again.
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            // break leaves only the while loop. applyScene below still runs, with
                            // currentClip still naming this type-2 entry.
                            break;
                        }
                    }
                    // Shows the clip the walk ended on. The same walk-then-apply order closes
                    // every navigation case.
                    this.owner.applyScene();
                    break;
                // Shows the current clip again without moving currentClip or currentSceneIndex.
                case 2:
                    this.owner.applyScene();
                    break;
                // Jumps to the clip whose index is stored in the current clip's groupType field.
                // For example a current clip with groupType 5 makes clip 5 current before the
                // type-2 walk.
                case 3:
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupType;
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    this.owner.applyScene();
                    break;
                // Jumps to entry arg2 of the current clip's groupClipIds. An arg2 outside that
                // array throws ArrayIndexOutOfBoundsException before currentClip changes.
                case 4:
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupClipIds[msg.arg2];
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    this.owner.applyScene();
                    break;
                // Moves to scene arg1 and to a clip chosen from a list variable, then rebuilds the
                // views. arg2 names the list in config.listVariables and "arg3" is the position in
                // it, given as a decimal string.
                case 6:
                    // An arg1 of -1 keeps the current scene and only changes the clip.
                    if (msg.arg1 != -1) {
                        this.owner.currentSceneIndex = msg.arg1;
                        // A group scene (type 2) is stepped through with advanceScene. Once its
                        // pass is done (groupPlayed 1) and loopType is not 1, groupPlayed is set to -1 and its
                        // command is posted once.
                        while (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).type == 2) {
                            // The same stop test as the scene walks of cases 9 to 18, written the
                            // other way round: a scene stops the walk only when groupPlayed is 1
                            // and loopType is not 1.
                            if (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed == 1 && ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType != 1) {
                                ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed = -1;
                                this.owner.postCommand(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType, ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopArg);
                                break;
                            }
                            // advanceScene has to change currentSceneIndex for this loop to end,
                            // since the type is read again from the scene it then names.
                            this.owner.advanceScene();
                        }
                    }
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = (Integer) ((ArrayList) this.owner.config.listVariables.get(msg.arg2)).get(Integer.parseInt(msg.getData().getString("arg3")));
                    // currentClip was just read from list variable arg2 at the position parsed
                    // from "arg3". For example a list [4, 9, 12] and "arg3" of "1" makes clip 9
                    // current. A position outside the list throws IndexOutOfBoundsException, and a
                    // non-numeric "arg3" throws NumberFormatException.
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    // The scene may have changed, so buildViews runs before applyScene and the
                    // clip is applied to views built for that scene.
                    this.owner.buildViews();
                    this.owner.applyScene();
                    break;
                // Like case 6, but "arg3" names a variable whose Integer value is the list
                // position. For example variable 3 holding 2 picks the third entry of list arg2.
                case 7:
                    if (msg.arg1 != -1) {
                        this.owner.currentSceneIndex = msg.arg1;
                        while (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).type == 2) {
                            if (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed == 1 && ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType != 1) {
                                ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed = -1;
                                this.owner.postCommand(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType, ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopArg);
                                break;
                            }
                            this.owner.advanceScene();
                        }
                    }
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = (Integer) ((ArrayList) this.owner.config.listVariables.get(msg.arg2)).get(((Integer) this.owner.config.variables.get(Integer.parseInt(msg.getData().getString("arg3")))).intValue());
                    // Two lookups happen in turn: config.variables maps the parsed "arg3" to a
                    // position, then that position indexes list arg2. A missing variable throws
                    // NullPointerException on unboxing.
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    this.owner.buildViews();
                    this.owner.applyScene();
                    break;
                // Goes up to the parent of the current scene in its sceneTree, walks past group
                // scenes and starts that scene at its root clip.
                case 9:
                    // sceneTree.parent is taken from the scene being left, so the jump is relative
                    // to where playback is now.
                    this.owner.currentSceneIndex = ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).sceneTree.parent;
                    while (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).type == 2) {
                        if (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed != 1 || ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType == 1) {
                            this.owner.advanceScene();
                        } else {
                            ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed = -1;
                            this.owner.postCommand(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType, ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopArg);
                            break;
                        }
                    }
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).rootClipId;
                    // The clip walk runs in the scene the scene walk settled on, from its
                    // rootClipId.
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    this.owner.buildViews();
                    this.owner.applyScene();
                    break;
                case 10:
                    // Jumps to the target scene and rebuilds it. currentClip is not reset, so the scene
                    // keeps its current action pointer.
                    this.owner.currentSceneIndex = ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).sceneTree.parent;
                    // The same parent jump and scene walk as case 9, with no clip walk afterwards.
                    while (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).type == 2) {
                        if (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed != 1 || ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType == 1) {
                            this.owner.advanceScene();
                        } else {
                            ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed = -1;
                            this.owner.postCommand(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType, ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopArg);
                            break;
                        }
                    }
                    this.owner.buildViews();
                    this.owner.applyScene();
                    break;
                // Goes up to the parent scene, then jumps to the clip stored in the groupType of
                // that scene's own currentClip.
                case 11:
                    this.owner.currentSceneIndex = ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).sceneTree.parent;
                    while (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).type == 2) {
                        if (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed != 1 || ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType == 1) {
                            this.owner.advanceScene();
                        } else {
                            ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed = -1;
                            this.owner.postCommand(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType, ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopArg);
                            break;
                        }
                    }
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupType;
                    // currentClip was read from the parent scene's current clip, that is whatever
                    // clip that scene last held, not from the scene just left.
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    this.owner.buildViews();
                    this.owner.applyScene();
                    break;
                // Goes up to the parent scene, then to child arg2 of that scene's current clip in
                // its clipTree.
                case 12:
                    this.owner.currentSceneIndex = ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).sceneTree.parent;
                    while (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).type == 2) {
                        if (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed != 1 || ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType == 1) {
                            this.owner.advanceScene();
                        } else {
                            ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed = -1;
                            this.owner.postCommand(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType, ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopArg);
                            break;
                        }
                    }
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).clipTree.children[msg.arg2];
                    // currentClip now holds clipTree.children[arg2] of the clip the parent scene
                    // last held. An arg2 outside children throws ArrayIndexOutOfBoundsException.
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    this.owner.buildViews();
                    this.owner.applyScene();
                    break;
                // Same steps as case 6, except that the scene index comes from a variable instead
                // of arg1.
                case 13:
                    if (msg.arg1 != -1) {
                        // arg1 names a variable whose Integer value is the scene
                        // index. A missing variable makes the unboxing throw a
                        // NullPointerException.
                        this.owner.currentSceneIndex = ((Integer) this.owner.config.variables.get(msg.arg1)).intValue();
                        while (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).type == 2) {
                            if (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed == 1 && ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType != 1) {
                                ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed = -1;
                                this.owner.postCommand(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType, ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopArg);
                                break;
                            }
                            this.owner.advanceScene();
                        }
                    }
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = (Integer) ((ArrayList) this.owner.config.listVariables.get(msg.arg2)).get(Integer.parseInt(msg.getData().getString("arg3")));
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    this.owner.buildViews();
                    this.owner.applyScene();
                    break;
                // Combines case 13's scene lookup through variable arg1 with case 7's clip lookup
                // through a list position held in a variable.
                case 14:
                    if (msg.arg1 != -1) {
                        // The stored value is used as a scene index with no range check, so a
                        // value past the end of scenes throws IndexOutOfBoundsException.
                        this.owner.currentSceneIndex = ((Integer) this.owner.config.variables.get(msg.arg1)).intValue();
                        while (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).type == 2) {
                            if (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed == 1 && ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType != 1) {
                                ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed = -1;
                                this.owner.postCommand(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType, ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopArg);
                                break;
                            }
                            this.owner.advanceScene();
                        }
                    }
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = (Integer) ((ArrayList) this.owner.config.listVariables.get(msg.arg2)).get(((Integer) this.owner.config.variables.get(Integer.parseInt(msg.getData().getString("arg3")))).intValue());
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    this.owner.buildViews();
                    this.owner.applyScene();
                    break;
                // Goes down to child arg1 of the current scene's sceneTree and starts it at its
                // root clip.
                case 17:
                    // An arg1 outside children throws ArrayIndexOutOfBoundsException before
                    // currentSceneIndex changes.
                    this.owner.currentSceneIndex = ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).sceneTree.children[msg.arg1];
                    while (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).type == 2) {
                        if (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed != 1 || ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType == 1) {
                            this.owner.advanceScene();
                        } else {
                            ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed = -1;
                            this.owner.postCommand(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType, ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopArg);
                            break;
                        }
                    }
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).rootClipId;
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    this.owner.buildViews();
                    this.owner.applyScene();
                    break;
                // Uses config.volume as the scene index, then walks group scenes and starts at the
                // root clip as case 17 does.
                case 18:
                    this.owner.currentSceneIndex = this.owner.config.volume;
                    while (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).type == 2) {
                        if (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed != 1 || ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType == 1) {
                            this.owner.advanceScene();
                        } else {
                            ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed = -1;
                            this.owner.postCommand(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType, ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopArg);
                            break;
                        }
                    }
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).rootClipId;
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    this.owner.buildViews();
                    this.owner.applyScene();
                    break;
                // Moves to scene arg1, unless it is -1, and makes clip arg2 current directly, with
                // no variable lookup.
                case 19:
                    if (msg.arg1 != -1) {
                        this.owner.currentSceneIndex = msg.arg1;
                        while (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).type == 2) {
                            if (((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed == 1 && ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType != 1) {
                                ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).groupPlayed = -1;
                                this.owner.postCommand(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopType, ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).loopArg);
                                break;
                            }
                            this.owner.advanceScene();
                        }
                    }
                    ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip = msg.arg2;
                    // arg2 is used as a clip index as given. If it names a type-2 entry, the walk
                    // below moves past it as in the other cases.
                    while (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).type == 2) {
                        if (((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed != 1 || ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType == 1) {
                            this.owner.advanceAction();
                        } else {
                            ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).groupPlayed = -1;
                            this.owner.postCommand(((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopType, ((ClipData) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).clips.get(((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).currentClip)).loopArg);
                            break;
                        }
                    }
                    this.owner.buildViews();
                    this.owner.applyScene();
                    break;
                // Replaces the first frame of sprite arg1 with image arg2 loaded from imageDir.
                // For example arg2 7 loads imageDir + "7.png".
                case 20:
                    // findFrameHolder is called again for each step. The guard skips sprites with
                    // no holder or with no drawables array.
                    if (!(this.owner.findFrameHolder(msg.arg1) == null || this.owner.findFrameHolder(msg.arg1).getDrawables() == null)) {
                        // The old bitmap is recycled before the new one is decoded, so the two
                        // never take memory at the same time.
                        this.owner.findFrameHolder(msg.arg1).getDrawables()[0].getBitmap().recycle();
                        try {
                            // BitmapFactory.decodeFile returns null when the file is missing or
                            // cannot be decoded, which gives a drawable with no bitmap instead of
                            // an exception.
                            this.owner.findFrameHolder(msg.arg1).getDrawables()[0] = new BitmapDrawable(this.owner.activity.getResources(), BitmapFactory.decodeFile(this.owner.imageDir + msg.arg2 + ".png"));
                        } catch (OutOfMemoryError e) {
                            // Running out of memory while decoding is reported by posting 502,
                            // which opens the low-memory dialog. The slot then holds no bitmap, as
                            // after a failed decode, so the recycled one is never drawn.
                            message = Message.obtain();
                            message.what = 502;
                            AppState.getInstance().uiHandler.sendMessage(message);
                            this.owner.findFrameHolder(msg.arg1).getDrawables()[0] = new BitmapDrawable(this.owner.activity.getResources(), (Bitmap) null);
                        }
                        // The view's background is set again because the array slot now holds a
                        // new drawable object.
                        this.owner.findImageView(msg.arg1).setBackgroundDrawable(this.owner.findFrameHolder(msg.arg1).getDrawables()[0]);
                    }
                    break;
                // Resumes playback by clearing paused and passing arg1 to mainHandler as message
                // 1.
                case 22:
                    this.owner.config.paused = false;
                    message = new Message();
                    message.what = 1;
                    message.arg1 = msg.arg1;
                    this.owner.mainHandler.sendMessage(message);
                    break;
                // Asks workerHandler to run message 8 with arg1, then clears voiceStart and
                // audioSamples on this thread.
                case 23:
                    message = new Message();
                    message.what = 8;
                    message.arg1 = msg.arg1;
                    this.owner.config.workerHandler.sendMessage(message);
                    this.owner.config.voiceStart = 0;
                    this.owner.config.audioSamples = null;
                    break;
                // Only clears the paused flag, with no message sent.
                case 24:
                    this.owner.config.paused = false;
                    break;
                // Leaves the current screen. An arg1 other than 1 only asks for confirmation; with
                // 1 it opens the configured target, if any, and finishes.
                case 27: {
                    if (msg.arg1 != 1) {
                        // The dialog's buttons go to NoopClickListener and ContinueClickListener,
                        // and break stops this message after the dialog is shown.
                        new AlertDialog.Builder(this.owner.activity).setMessage("确定退出本单元吗？").setNegativeButton("取消", new NoopClickListener(this)).setPositiveButton("确定", new ContinueClickListener(this)).show();
                        break;
                    }
                    // getTarget may give null, in which case the activity still finishes, with no
                    // next screen started.
                    ActivityTarget target = this.owner.resources.getTarget();
                    if (target != null) {
                        Intent intent = new Intent(this.owner.activity, target.getActivityClass());
                        intent.putExtras(target.getExtras());
                        this.owner.activity.startActivity(intent);
                        // overridePendingTransition(0, 0) turns off the switch animation between
                        // the two activities.
                        this.owner.activity.overridePendingTransition(0, 0);
                    }
                    // finish is called before packageExtractor.cleanUp, so cleanUp runs while the
                    // finishing activity is still on screen.
                    this.owner.activity.finish();
                    this.owner.config.packageExtractor.cleanUp();
                    break;
                }
                // Adds sprite arg1's view to rootLayout, sizes and places it in screen pixels and
                // sets up its first animation. arg2 of 1 leaves the animation stopped.
                case 28: {
                    SpriteInfo sprite = this.owner.findSprite(msg.arg1);
                    if (sprite != null) {
                        int containerWidth;
                        int containerHeight;
                        int originX;
                        int originY;
                        // This decode is used only for the outWidth and outHeight it writes into
                        // decodeOptions; its return value is dropped.
                        BitmapFactory.decodeFile(this.owner.imageDir + sprite.getPngBackground() + ".png", this.owner.decodeOptions);
                        // "arg3" overrides the sprite's position. An empty or absent value keeps
                        // the sprite's own x and y.
                        String layout = msg.getData().getString("arg3");
                        if (layout == null || layout.equals("")) {
                            // Design units are scaled by screenWidth / designWidth across and
                            // screenHeight / designHeight down. The multiply comes first so integer
                            // division loses less. For example 400 * 1280 / 800 = 640. A divisor
                            // of 0 throws an ArithmeticException.
                            containerWidth = (this.owner.decodeOptions.outWidth * this.owner.config.screenWidth) / this.owner.config.designWidth;
                            containerHeight = (this.owner.decodeOptions.outHeight * this.owner.config.screenHeight) / this.owner.config.designHeight;
                            originX = (sprite.getX() * this.owner.config.screenWidth) / this.owner.config.designWidth;
                            originY = (sprite.getY() * this.owner.config.screenHeight) / this.owner.config.designHeight;
                        } else {
                            // With "arg3" such as "100#50" the origin is 100 by 50 design units.
                            // With a design width of 800 and a screen width of 1280, x becomes 100
                            // * 1280 / 800 = 160 px.
                            containerWidth = (this.owner.decodeOptions.outWidth * this.owner.config.screenWidth) / this.owner.config.designWidth;
                            containerHeight = (this.owner.decodeOptions.outHeight * this.owner.config.screenHeight) / this.owner.config.designHeight;
                            originX = (Integer.parseInt(msg.getData().getString("arg3").split("#")[0]) * this.owner.config.screenWidth) / this.owner.config.designWidth;
                            originY = (Integer.parseInt(msg.getData().getString("arg3").split("#")[1]) * this.owner.config.screenHeight) / this.owner.config.designHeight;
                            // A value with exactly four fields, as in "100#50#300#200", also
                            // replaces the image's own size with 300 by 200 design units.
                            if (layout.split("#").length == 4) {
                                containerWidth = (Integer.parseInt(layout.split("#")[2]) * this.owner.config.screenWidth) / this.owner.config.designWidth;
                                containerHeight = (Integer.parseInt(layout.split("#")[3]) * this.owner.config.screenHeight) / this.owner.config.designHeight;
                            }
                        }
                        try {
                            // Any exception from addView, such as the IllegalStateException
                            // Android throws for a view that already has a parent, ends the case
                            // before any animation is set up.
                            this.owner.rootLayout.addView(this.owner.findImageView(msg.arg1), new AbsoluteLayout.LayoutParams(containerWidth, containerHeight, originX, originY));
                        } catch (Exception e) {
                            break;
                        }
                        // hasAnimation is reset for each sprite and set only when a frame action
                        // is found, and the fallback below depends on it.
                        this.owner.hasAnimation = false;
                        // Only the first entry of getAnimations is read. A sprite with no
                        // animations goes straight to the static image.
                        if (sprite.getAnimations().size() > 0) {
                            boolean isStatic = false;
                            List clipInfo = ((SpriteAnimation) sprite.getAnimations().get(0)).getActions();
                            for (int frameCount = 0; frameCount < clipInfo.size(); frameCount++) {
                                // Each action of type 5 is loaded into the frame holder and
                                // started. Any other type only sets isStatic.
                                if (((AnimAction) clipInfo.get(frameCount)).getAnimType() == 5) {
                                    this.owner.findFrameHolder(sprite.spriteId).setFrame((AnimAction) clipInfo.get(frameCount));
                                    // A loop value of 0 makes the frame animation play once and
                                    // stop on its last frame.
                                    if (((AnimAction) clipInfo.get(frameCount)).loop == 0) {
                                        this.owner.findFrameHolder(sprite.spriteId).getAnimation().setOneShot(true);
                                    }
                                    this.owner.findImageView(sprite.spriteId).setBackgroundDrawable(this.owner.findFrameHolder(sprite.spriteId).getAnimation());
                                    this.owner.findFrameHolder(sprite.spriteId).getAnimation().start();
                                    // arg2 of 1 stops the animation right after start, so the
                                    // holder's animation is the background but does not run.
                                    if (msg.arg2 == 1) {
                                        this.owner.findFrameHolder(sprite.spriteId).getAnimation().stop();
                                    }
                                    this.owner.hasAnimation = true;
                                } else {
                                    isStatic = true;
                                }
                            }
                            // When any action was not type 5 and arg2 is not 1,
                            // startFrameAnimation runs once for the whole sprite with arguments 0
                            // and 1.
                            if (isStatic && msg.arg2 != 1) {
                                this.owner.startFrameAnimation(sprite.spriteId, 0, 1);
                            }
                        }
                        // Without any type-5 action the holder is filled from the sprite and its
                        // first drawable becomes the background.
                        if (!this.owner.hasAnimation) {
                            this.owner.findFrameHolder(sprite.spriteId).setSprite(this.owner.findSprite(sprite.spriteId));
                            this.owner.findImageView(sprite.spriteId).setBackgroundDrawable(this.owner.findFrameHolder(sprite.spriteId).getDrawables()[0]);
                        }
                    }
                    break;
                }
                case 34: {
                    // Scenes are reloaded from videoDir, one per index below config.sceneCount. A scene
                    // that fails to load is only logged and left out, so later scenes move down
                    // one position in the list.
                    this.owner.scenes = new ArrayList<>();
                    for (int i = 0; i < this.owner.config.sceneCount; i++) {
                        try {
                            this.owner.scenes.add(SceneLoader.loadScene(i, this.owner.videoDir));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // After the reload, message 18 is sent to config.uiHandler with no arguments.
                    message = new Message();
                    message.what = 18;
                    this.owner.config.uiHandler.sendMessage(message);
                    break;
                }
                // Disarms scene arg1. Play order 1 clears its position (groupPosition) and play order 2 sets
                // every shuffleOrder slot to -1.
                case 36:
                    ((Scene) this.owner.scenes.get(msg.arg1)).groupPlayed = -1;
                    if (((Scene) this.owner.scenes.get(msg.arg1)).groupType == 1) {
                        ((Scene) this.owner.scenes.get(msg.arg1)).groupPosition = -1;
                    } else if (((Scene) this.owner.scenes.get(msg.arg1)).groupType == 2) {
                        // j counts down from the array length to 1 and writes slot j - 1, so every
                        // slot including 0 becomes -1. An empty array is left as it is.
                        for (int j = ((Scene) this.owner.scenes.get(msg.arg1)).shuffleOrder.length; j > 0; j--) {
                            ((Scene) this.owner.scenes.get(msg.arg1)).shuffleOrder[j - 1] = -1;
                        }
                    }
                    break;
                // Does for one clip what case 36 does for a scene: spriteIndex (arg1) picks the
                // scene and sceneIndex (arg2) the clip in it.
                case 37: {
                    int spriteIndex = msg.arg1;
                    int sceneIndex = msg.arg2;
                    ((ClipData) ((Scene) this.owner.scenes.get(spriteIndex)).clips.get(sceneIndex)).groupPlayed = -1;
                    if (((ClipData) ((Scene) this.owner.scenes.get(spriteIndex)).clips.get(sceneIndex)).groupType == 1) {
                        ((ClipData) ((Scene) this.owner.scenes.get(spriteIndex)).clips.get(sceneIndex)).groupPosition = -1;
                    } else if (((ClipData) ((Scene) this.owner.scenes.get(spriteIndex)).clips.get(sceneIndex)).groupType == 2) {
                        for (int j = ((ClipData) ((Scene) this.owner.scenes.get(spriteIndex)).clips.get(sceneIndex)).shuffleOrder.length; j > 0; j--) {
                            ((ClipData) ((Scene) this.owner.scenes.get(spriteIndex)).clips.get(sceneIndex)).shuffleOrder[j - 1] = -1;
                        }
                    }
                    break;
                }
                // Passes arg1 and arg2 to playHandler as message 1.
                case 38:
                    message = new Message();
                    message.what = 1;
                    message.arg1 = msg.arg1;
                    // An arg2 of -1 is written back into the incoming msg as 0 before being
                    // copied, so playHandler never sees -1 here.
                    if (msg.arg2 == -1) {
                        msg.arg2 = 0;
                    }
                    message.arg2 = msg.arg2;
                    this.owner.playHandler.sendMessage(message);
                    break;
                // Passes arg1 to playHandler as message 2.
                case 39:
                    message = new Message();
                    message.what = 2;
                    message.arg1 = msg.arg1;
                    this.owner.playHandler.sendMessage(message);
                    break;
                // Passes arg1 to playHandler as message 3.
                case 40:
                    message = new Message();
                    message.what = 3;
                    message.arg1 = msg.arg1;
                    this.owner.playHandler.sendMessage(message);
                    break;
                // Takes sprite arg1's view off the screen and recycles every bitmap its frame
                // holder owns.
                case 41: {
                    ImageView image = this.owner.findImageView(msg.arg1);
                    if (image != null) {
                        image.setAnimation(null);
                        // Both the set and the running animation are dropped so the view does not
                        // go on animating after removal.
                        image.clearAnimation();
                        this.owner.rootLayout.removeView(image);

                        // After this loop the holder's drawables point at recycled bitmaps, which
                        // Android refuses to draw, so the sprite must be loaded again before it is
                        // shown.
                        BitmapDrawable[] bdr = this.owner.findFrameHolder(msg.arg1).getDrawables();
                        if (bdr != null) {
                            for (int frameCount = 0; frameCount < bdr.length; frameCount++) {
                                if (bdr[frameCount] != null) {
                                    Bitmap bmp = bdr[frameCount].getBitmap();
                                    if (bmp != null) {
                                        bmp.recycle();
                                    }
                                }
                            }
                            // System.gc is only a request to the runtime and may not collect
                            // anything at once.
                            System.gc();
                        }
                    }
                    break;
                }
                // Starts the progress clock and schedules the hotspot tasks. arg1 is the length in
                // seconds and arg2 the tick period in milliseconds.
                case 42:
                    this.owner.durationSeconds = msg.arg1;
                    this.owner.tickMs = msg.arg2;
                    // The seek bar's maximum is set only while it is still 0, so a later case 42
                    // keeps the first length. For example arg1 90 gives a maximum of 90000.
                    if (this.owner.progressSeekBar.getMax() == 0) {
                        this.owner.progressSeekBar.setMax(msg.arg1 * 1000);
                    }
                    // A Timer cannot be reused once cancelled, which is why cases 42 and 43 set it
                    // to null and a new one is made here.
                    if (this.owner.config.progressTimer == null) {
                        this.owner.config.progressTimer = new Timer();
                    }
                    // Repeats ProgressTimerTask with fixed delay, starting at once, every tickMs
                    // milliseconds. A tickMs of 0 or less throws IllegalArgumentException.
                    this.owner.config.progressTimer.schedule(new ProgressTimerTask(this), 0, this.owner.tickMs);

                    // Each hotspot's targetId is read as its start time, and one ItemTimerTask is
                    // scheduled for it on the same timer.
                    for (int j = 0; j < this.owner.hotspots.size(); j++) {
                        // Start times are in tenths of a second and are offset by the owner's
                        // timelinePosition. For example a time of 150 with timelinePosition 500
                        // gives 1000 ms.
                        // Events already passed come out negative and are not scheduled, since
                        // Timer rejects a negative delay.
                        int delay = (this.owner.hotspots.get(j).targetId * 10) - this.owner.timelinePosition;
                        if (delay >= 0) {
                            // Each ItemTimerTask runs once, delay milliseconds after this call.
                            this.owner.config.progressTimer.schedule(new ItemTimerTask(this.owner, this.owner.hotspots.get(j)), delay);
                        }
                    }
                    // While config.seeking is set, the timer just filled is cancelled and dropped,
                    // so none of the tasks scheduled above runs.
                    if (this.owner.config.seeking) {
                        this.owner.config.progressTimer.cancel();
                        this.owner.config.progressTimer.purge();
                        this.owner.config.progressTimer = null;
                    }
                    break;
                // Stops the progress clock and every pending hotspot task. Calling it with no
                // timer does nothing.
                case 43:
                    if (this.owner.config.progressTimer != null) {
                        this.owner.config.progressTimer.cancel();
                        this.owner.config.progressTimer.purge();
                        this.owner.config.progressTimer = null;
                    }
                    break;
                // arg1 of 1 moves the seek bar to arg2, and arg1 of 2 only sets skipRequested.
                // Other values do nothing.
                case 45:
                    if (msg.arg1 == 1) {
                        this.owner.progressSeekBar.setProgress(msg.arg2);
                    } else if (msg.arg1 == 2) {
                        this.owner.skipRequested = true;
                    }
                    break;
                // Shows progress and total as two formatted durations joined by "/". The progress
                // comes from the seek bar, the total from durationMs.
                case 48:
                    this.owner.timeInfoText.setText(FileUtils.formatDuration(this.owner.progressSeekBar.getProgress()) + "/" + FileUtils.formatDuration(this.owner.durationMs));
                    break;
                // Stores arg1 as playStatus and sets the button icon: 0 shows DrawableIds.play and
                // 1 shows DrawableIds.pause. Other values are stored but keep the old icon.
                case 49:
                    if (this.owner.playPauseButton != null) {
                        this.owner.playStatus = msg.arg1;
                        if (this.owner.playStatus == 0) {
                            // A new bitmap is decoded from resources on each call instead of being
                            // shared between calls.
                            BitmapDrawable icon = new BitmapDrawable(this.owner.activity.getResources(), BitmapFactory.decodeResource(this.owner.activity.getResources(), DrawableIds.play));
                            this.owner.playPauseButton.setBackgroundDrawable(icon);
                        } else if (this.owner.playStatus == 1) {
                            BitmapDrawable icon = new BitmapDrawable(this.owner.activity.getResources(), BitmapFactory.decodeResource(this.owner.activity.getResources(), DrawableIds.pause));
                            this.owner.playPauseButton.setBackgroundDrawable(icon);
                        }
                    }
                    break;
                case 50:
                    // The first call creates the panel hidden (GONE) and marks it hidden, so the
                    // show branch below runs.
                    if (this.owner.config.rootView == null) {
                        this.owner.createProgressBar();
                        this.owner.config.rootView.setVisibility(View.GONE);
                        this.owner.barHidden = true;
                    }
                    // The panel is shown or pushed toward hiding only when autoPlay is set;
                    // otherwise it stays as it is.
                    if (this.owner.autoPlay) {
                        if (this.owner.barHidden) {
                            // Slides the panel up from 85 px below its place to its place, over
                            // 1000 ms.
                            Animation slideUp = new TranslateAnimation(0.0f, 0.0f, 85.0f, 0.0f);
                            slideUp.setDuration(1000);
                            this.owner.config.rootView.startAnimation(slideUp);
                            slideUp.setAnimationListener(new ShowAnimationListener(this));
                            this.owner.config.rootView.setVisibility(View.VISIBLE);
                            this.owner.barHidden = false;
                            // A new AutoHideThread is started each time the panel is shown.
                            new AutoHideThread(this).start();
                        } else {
                            // When the panel is already shown, the count is put past the hide time
                            // (hideTimeSeconds 3 gives 3001), so AutoHideThread hides it.
                            this.owner.idleMs = (this.owner.hideTimeSeconds * 1000) + 1;
                        }
                    }
                    break;
                // Slides the panel out of view. Nothing happens before case 50 has built it.
                case 51:
                    if (this.owner.config.rootView != null) {
                        this.owner.config.rootView.clearAnimation();
                        // Slides the panel down 85 px. Marking it hidden lets the next case 50 show
                        // it again.
                        Animation slideDown = new TranslateAnimation(0.0f, 0.0f, 0.0f, 85.0f);
                        slideDown.setDuration(1000);
                        this.owner.config.rootView.startAnimation(slideDown);
                        // HideAnimationListener gets the end of the slide. barHidden is already
                        // true when this case returns.
                        slideDown.setAnimationListener(new HideAnimationListener(this));
                        this.owner.barHidden = true;
                    }
                    break;
                case 52: {
                    // arg3 is placed inside the font tag as it is, so any markup in it is read as
                    // HTML. The trailing &nbsp; is part of the shown text.
                    String htmlCode = "<font color='" + ColorUtils.getColorName(msg.arg2) + "'>" + msg.getData().getString("arg3") + "&nbsp;</font>";
                    // setText replaces any earlier text in the view, unlike case 53, which
                    // appends.
                    this.owner.findTextView(msg.arg1).setText(Html.fromHtml(htmlCode));
                    break;
                }
                // Adds to a text item that is already on screen, or lays it out and puts it on
                // screen for the first time.
                case 53: {
                    TextView text = this.owner.findTextView(msg.arg1);
                    // A text already shown gets the word in arg3 added in colour arg2 (the
                    // evaluator's word list, after word 0 from case 52).
                    if (text != null && text.getParent() != null && msg.getData().getString("arg3") != null) {
                        // This appended word has no trailing &nbsp;, unlike the first word set by
                        // case 52.
                        text.append(Html.fromHtml("<font color='" + ColorUtils.getColorName(msg.arg2) + "'>" + msg.getData().getString("arg3") + "</font>"));
                    } else if (text != null) {
                        // This branch is reached for a text view that is not yet in a layout, and
                        // also when "arg3" is null.
                        td = this.owner.findTextInfo(msg.arg1);
                        // Size and position use the same design-unit scaling as case 28.
                        text.setTextSize(td.textSize);
                        text.setGravity(Gravity.CENTER);
                        text.setText(td.text);
                        int width = (td.width * this.owner.config.screenWidth) / this.owner.config.designWidth;
                        int height = (td.height * this.owner.config.screenHeight) / this.owner.config.designHeight;
                        int originX = (td.x * this.owner.config.screenWidth) / this.owner.config.designWidth;
                        int originY = (td.y * this.owner.config.screenHeight) / this.owner.config.designHeight;
                        this.owner.rootLayout.addView(text, new AbsoluteLayout.LayoutParams(width, height, originX, originY));
                    }
                    break;
                }
                // Passes arg1 to workerHandler under the same code, 54.
                case 54:
                    message = new Message();
                    message.what = 54;
                    message.arg1 = msg.arg1;
                    this.owner.config.workerHandler.sendMessage(message);
                    break;
                // Resets sprite arg1's animation, then starts its frames with arguments 0 and 1.
                case 55:
                    this.owner.restartAnimation(msg.arg1);
                    this.owner.startFrameAnimation(msg.arg1, 0, 1);
                    break;
                // Starts sprite arg1's frames with arg2 as the second argument and 2 as the third.
                case 56:
                    this.owner.startFrameAnimation(msg.arg1, msg.arg2, 2);
                    break;
                case 57:
                    // Declares variable arg1. 1 stores an int parsed from arg3, 2 stores the raw
                    // bundle value, 3 makes a new list variable and 4 makes a new note-cache
                    // list. Declaring again replaces the old value.
                    if (msg.arg2 == 1) {
                        this.owner.config.variables.put(msg.arg1, Integer.parseInt(msg.getData().getString("arg3")));
                    } else if (msg.arg2 == 2) {
                        // Mode 2 stores whatever object the bundle holds under "arg3", not only a
                        // String, and case 68 later casts it to String.
                        this.owner.config.variables.put(msg.arg1, msg.getData().get("arg3"));
                    } else if (msg.arg2 == 3) {
                        this.owner.config.listVariables.put(msg.arg1, new ArrayList<>());
                    } else if (msg.arg2 == 4) {
                        this.owner.config.noteCache.put(msg.arg1, new ArrayList<>());
                    }
                    break;
                // Sets whether sprite arg1 counts as visible and can be clicked. arg2 of 0 turns
                // both on and any other value turns both off; the view's own visibility is not
                // changed.
                case 62: {
                    ImageView image = this.owner.findImageView(msg.arg1);
                    SpriteInfo sprite = this.owner.findSprite(msg.arg1);
                    if (image != null && sprite != null) {
                        if (msg.arg2 == 0) {
                            sprite.setVisible(true);
                            image.setClickable(true);
                        } else {
                            sprite.setVisible(false);
                            image.setClickable(false);
                        }
                    }
                    break;
                }
                // Clears paused and, only when showTitle is set, sends mainHandler message 1 with
                // arg1 -1.
                case 65:
                    this.owner.config.paused = false;
                    if (this.owner.config.showTitle) {
                        message = Message.obtain();
                        message.what = 1;
                        message.arg1 = -1;
                        this.owner.mainHandler.sendMessage(message);
                    }
                    break;
                // Clears config.listening and does nothing else.
                case 66:
                    this.owner.config.listening = false;
                    break;
                // Changes integer variable arg1 by mode arg2: 1 sets "arg3", 2 adds one, 3 picks
                // at random, 4 copies quality, 5 subtracts one, 6 adds "arg3" and 7 adds the
                // variable that "arg3" names.
                case 67: {
                    // The current value is unboxed first for every mode, so even mode 1 throws
                    // NullPointerException when the variable is not yet declared.
                    int value = ((Integer) this.owner.config.variables.get(msg.arg1)).intValue();
                    if (msg.arg2 == 1) {
                        value = Integer.parseInt(msg.getData().getString("arg3"));
                    } else if (msg.arg2 == 2) {
                        value++;
                    } else if (msg.arg2 == 3) {
                        int start = Integer.parseInt(msg.getData().getString("arg3").split("#")[0]);
                        // "arg3" of "3#7" gives start 3 and nextInt(5), which is 0 to 4, so the
                        // value is 3 to 7 with both ends included. An end below the start gives a
                        // bound of 0 or less and Random throws IllegalArgumentException.
                        value = start + new Random().nextInt((Integer.parseInt(msg.getData().getString("arg3").split("#")[1]) + 1) - start);
                    } else if (msg.arg2 == 4) {
                        value = this.owner.config.quality;
                    } else if (msg.arg2 == 5) {
                        value--;
                    } else if (msg.arg2 == 6) {
                        value += Integer.parseInt(msg.getData().getString("arg3"));
                    } else if (msg.arg2 == 7) {
                        // For example "arg3" of "4" adds the value of variable 4, which must hold
                        // an Integer.
                        value += ((Integer) this.owner.config.variables.get(Integer.parseInt(msg.getData().getString("arg3")))).intValue();
                    }
                    // The result is always written back. An unknown mode stores the value
                    // unchanged, and int overflow wraps around without an error.
                    this.owner.config.variables.put(msg.arg1, value);
                    break;
                }
                // Sets or appends to string variable arg1: mode 1 replaces it with "arg3" and mode
                // 2 adds "arg3" at the end.
                case 68: {
                    // The cast throws ClassCastException when the variable holds an Integer. If
                    // the variable is missing, appending gives text that starts with "null", since
                    // Java concatenation writes null that way.
                    String content = (String) this.owner.config.variables.get(msg.arg1);
                    if (msg.arg2 == 1) {
                        content = msg.getData().getString("arg3");
                    } else if (msg.arg2 == 2) {
                        content = content + msg.getData().getString("arg3");
                    }
                    this.owner.config.variables.put(msg.arg1, content);
                    break;
                }
                // Works on list variable arg1: mode 1 empties it, 2 adds "arg3" unless present, 3
                // stores its size in a variable and 4 shuffles a range.
                case 69: {
                    ArrayList<Integer> states = (ArrayList) this.owner.config.listVariables.get(msg.arg1);
                    if (msg.arg2 == 1) {
                        // The list must already exist through case 57 mode 3, or every mode throws
                        // NullPointerException.
                        states.clear();
                    } else if (msg.arg2 == 2) {
                        // The linear search keeps the list free of duplicates. Adding 5 to [3, 5]
                        // leaves it unchanged, while adding 6 gives [3, 5, 6].
                        int value = Integer.parseInt(msg.getData().getString("arg3"));
                        boolean found = false;
                        int i = 0;
                        while (true) {
                            if (i >= states.size()) {
                                break;
                            } else if (((Integer) states.get(i)).intValue() == value) {
                                found = true;
                                break;
                            } else {
                                i++;
                            }
                        }
                        if (!found) {
                            states.add(Integer.valueOf(value));
                        }
                    } else if (msg.arg2 == 3) {
                        // "arg3" names the variable that receives the size. For example a list of
                        // three items with "arg3" of "5" stores 3 in variable 5.
                        int value = Integer.parseInt(msg.getData().getString("arg3"));
                        this.owner.config.variables.put(value, states.size());
                    } else if (msg.arg2 == 4) {
                        // "arg3" holds two bounds as "a#b", which are passed as the two ints after
                        // the list.
                        String range = msg.getData().getString("arg3");
                        FileUtils.shuffleRange(states, Integer.parseInt(range.split("#")[0]), Integer.parseInt(range.split("#")[1]));
                    }
                    break;
                }
                // Like case 20, but the image number comes from integer variable arg2. For example
                // variable arg2 holding 12 loads imageDir + "12.png".
                case 71:
                    // The guard also skips a holder whose first bitmap is null. A missing holder,
                    // unlike in case 20, throws NullPointerException.
                    if (!(this.owner.findFrameHolder(msg.arg1).getDrawables() == null || this.owner.findFrameHolder(msg.arg1).getDrawables()[0].getBitmap() == null)) {
                        this.owner.findFrameHolder(msg.arg1).getDrawables()[0].getBitmap().recycle();
                        int value = ((Integer) this.owner.config.variables.get(msg.arg2)).intValue();
                        this.owner.findFrameHolder(msg.arg1).getDrawables()[0] = new BitmapDrawable(this.owner.activity.getResources(), BitmapFactory.decodeFile(this.owner.imageDir + value + ".png"));
                        this.owner.findImageView(msg.arg1).setBackgroundDrawable(this.owner.findFrameHolder(msg.arg1).getDrawables()[0]);
                    }
                    break;
                // Sends config.uiHandler message 28 for the sprite id held in variable arg1, with
                // arg2 passed through. No "arg3" is sent, so the sprite's own position is used.
                case 72:
                    message = Message.obtain();
                    message.what = 28;
                    message.arg1 = ((Integer) this.owner.config.variables.get(msg.arg1)).intValue();
                    message.arg2 = msg.arg2;
                    this.owner.config.uiHandler.sendMessage(message);
                    break;
                // Shows the value of the variable named by "arg3" in text view arg1. arg2 is a
                // colour index, and -1 takes the colour from that text's TextData.
                case 73: {
                    int value = Integer.parseInt(msg.getData().getString("arg3"));
                    int colorIndex = msg.arg2;
                    if (colorIndex == -1) {
                        colorIndex = this.owner.findTextInfo(msg.arg1).colorIndex;
                    }
                    // The value goes through string concatenation, so an Integer prints as digits
                    // and a missing variable prints as "null".
                    String htmlCode = "<font color='" + ColorUtils.getColorName(colorIndex) + "'>" + this.owner.config.variables.get(value) + "&nbsp;</font>";
                    this.owner.findTextView(msg.arg1).setText(Html.fromHtml(htmlCode));
                    // The add and remove of a throwaway TextView asks rootLayout for a new layout
                    // pass and leaves its children as they were.
                    TextView textView = new TextView(this.owner.activity);
                    this.owner.rootLayout.addView(textView);
                    this.owner.rootLayout.removeView(textView);
                    break;
                }
                // Picks a drop target for dragged sprite arg1 and starts the items stored for that
                // drop. arg2 is passed to the distance check.
                case 74: {
                    // frameCount holds the dragged sprite's match value, not a frame count.
                    int frameCount = this.owner.findSprite(msg.arg1).getMatch();
                    int targetId = -1;
                    float minDistance = -1.0f;
                    boolean firstMatch = true;
                    for (int j = 0; j < ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).sprites.size(); j++) {
                        SpriteInfo te = (SpriteInfo) ((Scene) this.owner.scenes.get(this.owner.currentSceneIndex)).sprites.get(j);
                        // Candidate drop targets are other sprites in the current scene whose
                        // match is exactly 1000 less than the dragged sprite's.
                        if (te.getMatch() == frameCount - 1000 && te.getSpriteId() != msg.arg1) {
                            // Each candidate is measured between the two image views. A result of
                            // -1 is skipped as if the candidate did not exist.
                            float distance = FileUtils.distanceWithin(this.owner.findImageView(msg.arg1), this.owner.findImageView(te.getSpriteId()), msg.arg2);
                            if (distance != -1.0f) {
                                if (firstMatch) {
                                    firstMatch = false;
                                    targetId = te.getSpriteId();
                                    minDistance = distance;
                                } else {
                                    // targetId takes each counted candidate in turn, so it ends as
                                    // the last one in sprite order. minDistance keeps the smallest
                                    // value and is not read after the loop.
                                    if (distance < minDistance) {
                                        minDistance = distance;
                                    }
                                    targetId = te.getSpriteId();
                                }
                            }
                        }
                    }
                    // With no target the items under key -1 of missedDropItems are started.
                    // Otherwise the dropItems stored for that target's id are started.
                    if (targetId == -1) {
                        FileUtils.startItems((List) this.owner.findSprite(msg.arg1).getMissedDropItems().get(Integer.valueOf(-1)));
                    } else {
                        FileUtils.startItems((List) this.owner.findSprite(msg.arg1).getDropItems().get(Integer.valueOf(targetId)));
                    }
                    break;
                }
                // arg2 of 0 lets sprite arg1 be dragged and any other value stops it. An unknown
                // sprite is ignored.
                case 75: {
                    SpriteInfo sprite = this.owner.findSprite(msg.arg1);
                    if (sprite != null) {
                        if (msg.arg2 == 0) {
                            sprite.setDraggable(true);
                        } else {
                            sprite.setDraggable(false);
                        }
                    }
                    break;
                }
                // Slides view arg1 onto view arg2's position over 600 ms.
                // PositionAnimationListener gets both views to act when it ends.
                case 76: {
                    ImageView image = this.owner.findImageView(msg.arg1);
                    ImageView targetImage = this.owner.findImageView(msg.arg2);
                    // The offsets are taken from the two views' current left and top. For example
                    // lefts of 100 and 300 move the view 200 px right.
                    TranslateAnimation upAnim = new TranslateAnimation(0.0f, targetImage.getLeft() - image.getLeft(), 0.0f, targetImage.getTop() - image.getTop());
                    upAnim.setDuration(600);
                    upAnim.setAnimationListener(new PositionAnimationListener(image, targetImage));
                    image.startAnimation(upAnim);
                    break;
                }
                // Lays view arg1 out again from "arg3" given as "left#top#width#height" in design
                // units.
                case 77: {
                    int left = Integer.parseInt(msg.getData().getString("arg3").split("#")[0]);
                    int top = Integer.parseInt(msg.getData().getString("arg3").split("#")[1]);
                    int width = Integer.parseInt(msg.getData().getString("arg3").split("#")[2]);
                    int height = Integer.parseInt(msg.getData().getString("arg3").split("#")[3]);
                    // Each field is scaled as in case 28. With a design height of 600 and a screen
                    // height of 720, a top of 100 becomes 120 px.
                    this.owner.findImageView(msg.arg1).setLayoutParams(new AbsoluteLayout.LayoutParams((width * this.owner.config.screenWidth) / this.owner.config.designWidth, (height * this.owner.config.screenHeight) / this.owner.config.designHeight, (left * this.owner.config.screenWidth) / this.owner.config.designWidth, (top * this.owner.config.screenHeight) / this.owner.config.designHeight));
                    break;
                }
                // Compares integer variable arg1 with "arg3" and starts the pass or fail items
                // stored for arg1. Modes 1 to 3 test equal, greater and greater-or-equal against
                // the number.
                case 78: {
                    boolean passed = true;
                    // The variable must hold an Integer; a missing one throws NullPointerException
                    // before any mode is checked.
                    int variableValue = ((Integer) this.owner.config.variables.get(msg.arg1)).intValue();
                    int value = Integer.parseInt(msg.getData().getString("arg3"));
                    if (msg.arg2 == 1) {
                        if (variableValue != value) {
                            passed = false;
                        }
                    } else if (msg.arg2 == 2) {
                        if (variableValue <= value) {
                            passed = false;
                        }
                    } else if (msg.arg2 == 3) {
                        if (variableValue < value) {
                            passed = false;
                        }
                    } else if (msg.arg2 == 4) {
                        // Modes 4 to 6 repeat the same three tests against the variable that
                        // "arg3" names instead of the number itself.
                        if (variableValue != ((Integer) this.owner.config.variables.get(value)).intValue()) {
                            passed = false;
                        }
                    } else if (msg.arg2 == 5) {
                        if (variableValue <= ((Integer) this.owner.config.variables.get(value)).intValue()) {
                            passed = false;
                        }
                    } else if (msg.arg2 == 6) {
                        if (variableValue < ((Integer) this.owner.config.variables.get(value)).intValue()) {
                            passed = false;
                        }
                    } else {
                        // Any other mode counts as a failure, so the fail items run.
                        passed = false;
                    }
                    List items;
                    // Passing starts comparePassItems for arg1 and failing starts compareFailItems.
                    // A missing list does nothing.
                    if (passed) {
                        items = (List) this.owner.config.comparePassItems.get(msg.arg1);
                    } else {
                        items = (List) this.owner.config.compareFailItems.get(msg.arg1);
                    }
                    if (items != null) {
                        FileUtils.startItems(items);
                    }
                    break;
                }
                // Sets sprite arg1's match value to arg2, which case 74 reads to find drop
                // targets. An unknown sprite throws NullPointerException.
                case 79:
                    this.owner.findSprite(msg.arg1).setMatch(msg.arg2);
                    break;
                // Builds the two record strings. arg1 0 works on courseId and arg1 1 on courseKey,
                // and each entry ends with "|".
                case 80:
                    if (msg.arg1 == 0) {
                        if (msg.arg2 == 0) {
                            // courseId is started only once, while it is empty, as userName, "*",
                            // the formatted start time and "*".
                            if (this.owner.config.courseId.equals("")) {
                                this.owner.config.courseId = this.owner.config.userName + "*" + FileUtils.formatDate(this.owner.config.startTime) + "*";
                            }
                        } else if (msg.arg2 == 1) {
                            // Appends the seconds between now and startTime. For example 42
                            // seconds adds "42|".
                            this.owner.config.courseId += FileUtils.secondsBetween(new Date(), this.owner.config.startTime) + "|";
                        }
                    } else if (msg.arg1 == 1) {
                        if (msg.arg2 == 0) {
                            // arg2 0 appends "arg3" as given. Modes 1 and 2 append the sentence
                            // ids and quality behind a leading "1*" or "2*".
                            this.owner.config.courseKey += msg.getData().getString("arg3") + "|";
                        } else if (msg.arg2 == 1) {
                            this.owner.config.courseKey += "1*" + this.owner.config.sentenceId + "*" + this.owner.config.recognisedSentenceId + "*" + this.owner.config.quality + "|";
                        } else if (msg.arg2 == 2) {
                            this.owner.config.courseKey += "2*" + this.owner.config.sentenceId + "*" + this.owner.config.recognisedSentenceId + "*" + this.owner.config.quality + "|";
                        }
                    }
                    break;
                // Plays a file in the video view: arg1 1 takes a path from "arg3" and arg1 3 takes
                // sound arg2 from soundDir.
                case 81: {
                    // createVideoView runs before the file is chosen, for every arg1 value.
                    this.owner.createVideoView();
                    File file = null;
                    if (msg.arg1 == 1) {
                        String path = msg.getData().getString("arg3");
                        // The path is appended to the storage root with no separator added, so
                        // "arg3" must start with "/". For example "/clips/a.mp4" is read below the
                        // root.
                        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
                    } else if (msg.arg1 != 2 && msg.arg1 == 3) {
                        // A soundFormat of 1 selects .pcm files; any other value selects .mp3.
                        String ext = this.owner.config.soundFormat == 1 ? ".pcm" : ".mp3";
                        file = new File(this.owner.soundDir + msg.arg2 + ext);
                    }
                    try {
                        // Any other arg1 names no file and fails as a missing file does.
                        if (file == null) throw new FileNotFoundException("arg1 " + msg.arg1);
                        // FileNotFoundException is an IOException, so a missing file and a null
                        // file both go to the same catch.
                        FileInputStream fis = new FileInputStream(file);
                        // The player is given the stream's file descriptor, not a path.
                        this.owner.config.videoView.setVideoFD(fis.getFD());
                        this.owner.config.videoView.requestFocus();
                        this.owner.config.videoView.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Reported as the video's own error: its dialog ends the video as completion does.
                        this.owner.config.videoView.errorCallback.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                    break;
                }
                // Stores arg1 as config.evalMode with no other effect here.
                case 82:
                    this.owner.config.evalMode = msg.arg1;
                    break;
                case 83:
                    // A soundFormat of 1 routes playback to soundHandler and clears pcmPlaying.
                    // Otherwise it goes to delayHandler.
                    if (this.owner.config.soundFormat == 1) {
                        this.owner.config.pcmPlaying = false;
                        message = new Message();
                        message.what = 1;
                        message.arg1 = msg.arg1;
                        message.arg2 = msg.arg2;
                        this.owner.soundHandler.sendMessage(message);
                    } else {
                        message = new Message();
                        message.what = 1;
                        message.arg1 = msg.arg1;
                        message.arg2 = msg.arg2;
                        this.owner.delayHandler.sendMessage(message);
                    }
                    break;
                // In PCM mode (soundFormat 1) only clears pcmPlaying. In any other mode it does
                // nothing.
                case 84:
                    if (this.owner.config.soundFormat == 1) {
                        this.owner.config.pcmPlaying = false;
                    }
                    break;
                // Raises view arg1 above its siblings in rootLayout's drawing order.
                case 85:
                    this.owner.findImageView(msg.arg1).bringToFront();
                    break;
                // Like case 22, but the value sent to mainHandler comes from variable arg1.
                case 88: {
                    int value = ((Integer) this.owner.config.variables.get(msg.arg1)).intValue();
                    this.owner.config.paused = false;
                    message = new Message();
                    message.what = 1;
                    message.arg1 = value;
                    this.owner.mainHandler.sendMessage(message);
                    break;
                }
                // Like case 38, but arg1 is read from variable arg1. An arg2 of -1 is again
                // written back as 0.
                case 89: {
                    int value = ((Integer) this.owner.config.variables.get(msg.arg1)).intValue();
                    message = new Message();
                    message.what = 1;
                    message.arg1 = value;
                    if (msg.arg2 == -1) {
                        msg.arg2 = 0;
                    }
                    message.arg2 = msg.arg2;
                    this.owner.playHandler.sendMessage(message);
                    break;
                }
                // Runs the same comparisons as case 78 but starts no items. A failed check only
                // clears config.ready.
                case 90: {
                    int variableValue = ((Integer) this.owner.config.variables.get(msg.arg1)).intValue();
                    int value = Integer.parseInt(msg.getData().getString("arg3"));
                    boolean passed = true;
                    if (msg.arg2 == 1) {
                        if (variableValue != value) {
                            passed = false;
                        }
                    } else if (msg.arg2 == 2) {
                        if (variableValue <= value) {
                            passed = false;
                        }
                    } else if (msg.arg2 == 3) {
                        if (variableValue < value) {
                            passed = false;
                        }
                    } else if (msg.arg2 == 4) {
                        if (variableValue != ((Integer) this.owner.config.variables.get(value)).intValue()) {
                            passed = false;
                        }
                    } else if (msg.arg2 == 5) {
                        if (variableValue <= ((Integer) this.owner.config.variables.get(value)).intValue()) {
                            passed = false;
                        }
                    } else if (msg.arg2 == 6) {
                        if (variableValue < ((Integer) this.owner.config.variables.get(value)).intValue()) {
                            passed = false;
                        }
                    } else {
                        passed = false;
                    }
                    // With ready false, the next message to reach this handler is dropped by the
                    // else branch at the end, which sets ready back, so a failed check skips
                    // exactly one command.
                    if (!passed) {
                        this.owner.config.ready = false;
                    }
                    break;
                }
                // Asks workerHandler to run message 9 with arg1, then clears voiceStart and
                // audioSamples as case 23 does.
                case 91:
                    message = Message.obtain();
                    message.what = 9;
                    message.arg1 = msg.arg1;
                    this.owner.config.workerHandler.sendMessage(message);
                    this.owner.config.voiceStart = 0;
                    this.owner.config.audioSamples = null;
                    break;
                // Sends workerHandler message 10 with no arguments.
                case 92:
                    message = Message.obtain();
                    message.what = 10;
                    this.owner.config.workerHandler.sendMessage(message);
                    break;
                // Sends workerHandler message 11 with no arguments.
                case 93:
                    message = Message.obtain();
                    message.what = 11;
                    this.owner.config.workerHandler.sendMessage(message);
                    break;
                // arg1 is in tenths of a second, and integer division drops the rest. For example
                // 25 gives 2 seconds.
                case 94:
                    this.owner.config.timeoutSeconds = msg.arg1 / 10;
                    break;
                // arg1 of 1 clears config.visible. Any other value leaves it as it is, so this
                // case never sets it.
                case 95:
                    if (msg.arg1 == 1) {
                        this.owner.config.visible = false;
                    }
                    break;
                // arg2 of 0 hides view arg1 and stops clicks on it, and any other value shows it
                // and allows clicks.
                case 96: {
                    ImageView image = this.owner.findImageView(msg.arg1);
                    if (image != null) {
                        if (msg.arg2 == 0) {
                            // INVISIBLE, so the view keeps its layout space while it is hidden.
                            image.setVisibility(View.INVISIBLE);
                            image.setClickable(false);
                        } else {
                            image.setVisibility(View.VISIBLE);
                            image.setClickable(true);
                        }
                    }
                    break;
                }
                // Starts the item list cached under key arg1 in config.itemCache.
                case 97:
                    FileUtils.startItems((List) this.owner.config.itemCache.get(Integer.valueOf(msg.arg1)));
                    break;
                // Copies config.evalInfo into text arg1's data and its view, so both stay in step.
                case 98:
                    this.owner.findTextInfo(msg.arg1).setText(this.owner.config.evalInfo);
                    this.owner.findTextView(msg.arg1).setText(this.owner.config.evalInfo);
                    break;
                // Takes text view arg1 off the screen. A missing view is ignored.
                case 99: {
                    TextView textView = this.owner.findTextView(msg.arg1);
                    if (textView != null) {
                        this.owner.rootLayout.removeView(textView);
                    }
                    break;
                }
                // The error dialog cannot be cancelled, so LoadErrorClickListener's button is the
                // only way out. arg1 is written into the message text.
                case 334:
                    new AlertDialog.Builder(this.owner.activity).setMessage("无法加载数据,请按确定退出本程序.（错误码：" + msg.arg1 + "）").setCancelable(false).setPositiveButton("确定", new LoadErrorClickListener(this)).show();
                    break;
                // Stream type 3 is AudioManager.STREAM_MUSIC. The seek bar is moved to that
                // stream's current volume.
                case 501:
                    if (this.owner.volumeSeekBar != null) {
                        this.owner.volumeSeekBar.setProgress(this.owner.audioManager.getStreamVolume(3));
                    }
                    break;
                // Shown when a bitmap decode runs out of memory, as in case 20. Its only button
                // goes to ContinueClickListener.
                case 502:
                    new AlertDialog.Builder(this.owner.activity).setMessage("内存不足，请退出一些应用后再试试。").setPositiveButton("退出", new ContinueClickListener(this)).show();
                    break;
                // Hides the video view. The view is not released here.
                case 503:
                    this.owner.config.videoView.setVisibility(View.GONE);
                    break;
                // Gives every view now in rootLayout one shared ChildTouchListener and removes its
                // click listener. Views added later do not get it.
                case 1001: {
                    ChildTouchListener touchListener = new ChildTouchListener(this);
                    for (int j = 0; j < this.owner.rootLayout.getChildCount(); j++) {
                        View childView = this.owner.rootLayout.getChildAt(j);
                        childView.setClickable(true);
                        childView.setOnClickListener(null);
                        childView.setOnTouchListener(touchListener);
                    }
                    break;
                }
                // Unknown codes are ignored and leave config.ready as it was.
                default:
                    break;
            }
        } else {
            // A message arriving while not ready is dropped and only re-arms the handler.
            this.owner.config.ready = true;
        }
    }
}
