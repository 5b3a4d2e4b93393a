/*
 * Reads one scene description from an XML file with a pull parser and builds a Scene model from
 * element attributes alone; text content between tags is never read. A single event loop drives
 * everything: most elements are read at their start tag, but sprites, clips, seek bars and texts
 * are created at their start tag, held in locals while their children attach to them, and added to
 * the scene only at their matching end tag. For child lists such as actions, segments and
 * animation steps the loop moves the parser by hand with a fixed number of next() calls, so the
 * layout of the file matters. Numbers are parsed as decimal int or float, and "#"-separated
 * attributes become int arrays.
 */
package com.FenbeNix.AnimationCore.ui;

import android.util.Xml;

import com.FenbeNix.AnimationCore.model.Scene;
import com.FenbeNix.AnimationCore.model.ClipEventData;
import com.FenbeNix.AnimationCore.model.AnimAction;
import com.FenbeNix.AnimationCore.model.TextAnim;
import com.FenbeNix.AnimationCore.model.ActionData;
import com.FenbeNix.AnimationCore.model.SeekBarData;
import com.FenbeNix.AnimationCore.model.ClipData;
import com.FenbeNix.AnimationCore.model.SceneEventData;
import com.FenbeNix.AnimationCore.model.SegmentData;
import com.FenbeNix.AnimationCore.model.SpriteInfo;
import com.FenbeNix.AnimationCore.model.SpriteAnimation;
import com.FenbeNix.AnimationCore.model.TextData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only the static loader and no fields, so each loadScene call starts from a fresh Scene and
 * a fresh parser.
 */
public class SceneLoader {

	/**
	 * Parses the scene file named xmlFileDir + sceneNumber + ".xml".
	 * On a parse or read error the data read so far is returned.
	 */
	public static Scene loadScene(int sceneNumber, String xmlFileDir) {
		
		// No separator is inserted, so xmlFileDir must end with its own path separator:
		// "/data/scenes/" and 3 give "/data/scenes/3.xml", while "/data/scenes" gives
		// "/data/scenes3.xml".
		String inputFile = xmlFileDir + sceneNumber + ".xml";
		// Created before the try so it can still be returned when opening or parsing fails; any
		// field with no matching attribute keeps whatever the Scene constructor left in it.
		Scene animation = new Scene();
		
		File file = null;
		 
		// Starts as null so the finally block can tell whether the stream was ever opened and
		// close it only then.
		FileInputStream fis = null;

		try {
			file = new File(inputFile);
		   
			// A missing or unreadable file throws FileNotFoundException, which is an IOException,
			// so it lands in the catch below and the Scene comes back empty.
			fis = new FileInputStream(file);

			// Every getAttributeValue call below passes a null namespace, so attributes are
			// matched by name alone.
			XmlPullParser  xpp = Xml.newPullParser();
				
			//set the input stream and its encoding
			xpp.setInput(fis, "UTF-8");
				
			//get the event type
			int eventType = xpp.getEventType();

			/**Some Used Objects **/
			SceneEventData sceneEventData = null;
			// These holders are declared outside the event loop because an element's object has to
			// outlive the loop pass that created it; a sprite, clip, seek bar or text stays in its
			// holder from its start tag to its end tag.
			ClipEventData clipEventData = null;
			ActionData objectInfo = null;
			// Holds the open clip. Segment, clip_event and clip_tree elements write into it, so
			// they must sit between a clip's start and end tags; otherwise it is null and the
			// NullPointerException escapes, since the catch clauses below do not handle it.
			ClipData sceneData = null;
			SegmentData segmentData = null;
			ActionData actionData = null;
			// Holds the open sprite that Animation elements attach to; it is null outside a Sprite
			// element.
			SpriteInfo spriteInfo =null;
			 SpriteAnimation frameData = null;
			 AnimAction frameUnit =null;
			 // Holds the open text that textanim elements attach to; it is null outside a Text
			 // element.
			 TextData textData =null;
			TextAnim textAnim =null;
			// Created at a seekbar start tag and added at its end tag, unlike progessdlg and
			// control_panel, which write straight into objects the scene already holds.
			SeekBarData seekBar=null;
			
			 //While is not end of file
		    while (eventType != XmlPullParser.END_DOCUMENT) {
		    	// Only START_TAG and END_TAG do work; the document start and text events fall
		    	// through untouched.
		    	switch (eventType) {
		    	
		    		case XmlPullParser.START_DOCUMENT:
		    			
		    			/**The Beginning of the document **/
		    			break;
                    
		    		// The checks below form a plain sequence, not an else-if chain. The child
		    		// loops move the parser forward and overwrite tagName, so one START_TAG pass
		    		// can handle several elements, and the order of the blocks decides which ones
		    		// are recognised within the same pass.
		    		case XmlPullParser.START_TAG:
		    			
		    			//get the tag name
		    			String tagName =  xpp.getName();
		    			
		    			if("scenes".equals(tagName)){
		    				
		    				/*The "scenes" tag fills the returned scene with its attributes */

		    				String mScene_name =  xpp.getAttributeValue(null, "scene_name");
		    				// scene_name is passed on even when absent, so the name can be set to
		    				// null; each numeric attribute below is skipped when absent.
		    				animation.setName(mScene_name);
		    				
		    				String mScene_id =  xpp.getAttributeValue(null, "scene_id");
		    				// Integer.valueOf accepts only a decimal int with an optional sign,
		    				// such as "12" or "-3". "1.5", "0x10" or a value past 2147483647
		    				// throws NumberFormatException, which the catch clauses do not catch,
		    				// so the whole call fails instead of returning the partial scene.
		    				if(mScene_id != null)
		    					animation.setSceneId(Integer.valueOf(mScene_id));
		    				
		    				String mSprite_sum =  xpp.getAttributeValue(null, "sprite_sum");
		    				if(mSprite_sum != null)
		    					animation.setSpriteSum(Integer.valueOf(mSprite_sum));
		    				
		    				String mText_sum =  xpp.getAttributeValue(null, "text_sum");
		    				if(mText_sum != null)
		    					animation.setTextSum(Integer.valueOf(mText_sum));
		    				
		    				String mType =  xpp.getAttributeValue(null, "type");
		    				if(mType != null)
		    					animation.setType(Integer.valueOf(mType));
		    				
		    				String mScene_group_id =  xpp.getAttributeValue(null, "scene_group_id");
		    				if(mScene_group_id != null)
		    					animation.setSceneGroupId(Integer.valueOf(mScene_group_id));
		    				
		    				String mClip_sum =  xpp.getAttributeValue(null, "clip_sum");
		    				if(mClip_sum != null)
		    					animation.setClipSum(Integer.valueOf(mClip_sum));
		    				
		    				String mGroup_type =  xpp.getAttributeValue(null, "group_type");
		    				if(mGroup_type != null)
		    					animation.setGroupType(Integer.valueOf(mGroup_type));
		    				
		    				String mLoop_type =  xpp.getAttributeValue(null, "loop_type");
		    				if(mLoop_type != null)
		    					animation.setLoopType(Integer.valueOf(mLoop_type));
		    				
		    				String mLoop_arg =  xpp.getAttributeValue(null, "loop_arg");
		    				if(mLoop_arg != null)
		    					animation.setLoopArg(Integer.valueOf(mLoop_arg));
		    				
		    				String mRoot_clip_id =  xpp.getAttributeValue(null, "root_clip_id");
		    				if(mRoot_clip_id != null)
		    					animation.setRootClipId(Integer.valueOf(mRoot_clip_id));
		    				
		    				String mScenes_id =  xpp.getAttributeValue(null, "scenes_id");
		    				if(mScenes_id != null){
		    					
		    					// A "#"-separated list is stored in full. For example, "4#7#9"
		    					// gives groupSceneIds {4,7,9} and shuffleOrder {-1,-1,-1}.
		    					if((mScenes_id.indexOf("#")) != -1){
		    						
		    						/*the array is separated by #, so ..., split it*/
		    						String[] temp = mScenes_id.split("#");
		    						int count =temp.length;
		    						int[] timeline= new int[count];
		    						int[] track= new int[count];
		    						
		    						
		    						 for(int i=0;i<temp.length;i++){
		    							// Each piece must be a decimal int. An empty piece, such
		    							// as the leading one in "#4#7", throws
		    							// NumberFormatException, while the trailing "#" in "4#7#"
		    							// is dropped by split and gives {4,7}.
		    							timeline[i]= Integer.parseInt(temp[i]);
		    							track[i]=-1;
								
		    						 }	
		    						 
		    						 animation.setGroupSceneIds(timeline);
		    						 animation.setShuffleOrder(track);
		    					}else{
		    						
		    						// A single value sets only groupSceneIds; shuffleOrder
		    						// is left as it was.
		    						int[] timeline={Integer.parseInt(mScenes_id)};
		    						animation.setGroupSceneIds(timeline);
		    					}
		    				}
		    			}
		    			 
		    			//read each following "scene_event" tag with its actions
		    			while("scene_event".equals(tagName)){
		    				//a new instance
		    				sceneEventData = new SceneEventData();
		    				
		    				String mType =  xpp.getAttributeValue(null, "type");
		    				if(mType != null)
		    					sceneEventData.setType(Integer.valueOf(mType));
		    				
		    				String mArg1 =  xpp.getAttributeValue(null, "arg1");
		    				if(mArg1 != null)
		    					sceneEventData.setArg1(Integer.valueOf(mArg1));
		    				
		    				String mArg2 =  xpp.getAttributeValue(null, "arg2");
		    				if(mArg2 != null)
		    					sceneEventData.setArg2(Integer.valueOf(mArg2));
		    				
		    				// Two steps pass the text event after the start tag and reach the
		    				// first child's start tag. The count relies on exactly one whitespace
		    				// text event between neighbouring tags.
		    				xpp.next();//ready the required data
		    				xpp.next();//ready the required data
		    				// With no action children this name is null or the event's own end
		    				// tag, so the inner loop does not run and the event is added with an
		    				// empty action list.
		    				tagName =  xpp.getName();
			    			
		    				while("action".equals(tagName)){
		    					
		    					// A scene_event action reads only type, arg1 and arg2; a
		    					// clip_event action below also reads delay and arg3.
		    					objectInfo = new ActionData();
				    			String mType_Action =  xpp.getAttributeValue(null, "type");
		    					if(mType_Action != null)
		    						objectInfo.setType(Integer.valueOf(mType_Action));

		    					String mArg1_Action =  xpp.getAttributeValue(null, "arg1");
		    					if(mArg1_Action != null)
		    						objectInfo.setArg1(Integer.valueOf(mArg1_Action));
		    					
		    					String mArg2_Action =  xpp.getAttributeValue(null, "arg2");
		    					if(mArg2_Action != null)
		    						 objectInfo.setArg2(Integer.valueOf(mArg2_Action));
		    					
		    					sceneEventData.actions.add(objectInfo);
		    					
			    				// Three steps pass this action's end tag and the whitespace after
			    				// it, so each action must have no content, written as <action
			    				// .../> or with its end tag right after. The parser then sits on
			    				// the next action's start tag or on the scene_event end tag, whose
			    				// name ends the loop.
			    				xpp.next();//ready the required data
			    				xpp.next();//ready the required data
			    				xpp.next();//ready the required data

			    				tagName =  xpp.getName();
			    			}
		    				 // Events are appended to sceneEvents.children in file order; the
		    				 // parser is on the scene_event end tag here.
		    				 animation.sceneEvents.children.add(sceneEventData);
		    				// Steps off the scene_event end tag. A whitespace text event gives a
		    				// null name, which ends the outer loop, and the main loop's next()
		    				// then brings any following scene_event back to this block.
		    				xpp.next();
		    				tagName=xpp.getName();
		    			}
		    		
		    			// Only creates and fills the clip. Its children arrive on later START_TAG
		    			// events, and the clip is stored in animation.clips at its end tag.
		    			if("clip".equals(tagName)){
		    				sceneData = new ClipData();
		    				String mType=xpp.getAttributeValue(null, "type");
		    				if(mType !=null)
		    					sceneData.setType(Integer.valueOf(mType));
		    				
		    				String mID=xpp.getAttributeValue(null, "id");
		    				if(mID !=null)
		    					sceneData.setId(Integer.valueOf(mID));
		    				
		    				String mClipName=xpp.getAttributeValue(null, "clip_name");
		    				if(mClipName!=null)
		    					sceneData.setName(mClipName);
		    				
		    				String mClipGroupID=xpp.getAttributeValue(null, "clip_group_id");
		    				if(mClipGroupID !=null)
		    					sceneData.setClipGroupId(Integer.valueOf(mClipGroupID));
		    				
		    				
		    				String mSegmentSum=xpp.getAttributeValue(null, "segment_sum");
		    				if(mSegmentSum !=null)
		    					sceneData.setSegmentSum(Integer.valueOf(mSegmentSum));
		    				
		    				String mClipEventSum=xpp.getAttributeValue(null, "clip_event_sum");
		    				if(mClipEventSum !=null)
		    					sceneData.setClipEventSum(Integer.valueOf(mClipEventSum));
		    				
		    				String mGroupType=xpp.getAttributeValue(null, "group_type");
		    				if(mGroupType !=null)
		    					sceneData.setGroupType(Integer.valueOf(mGroupType));
		    				
		    				
		    				String mClipID=xpp.getAttributeValue(null, "clip_id");
		    				if(mClipID !=null){
		    					// For example, "2#5" gives groupClipIds {2,5} and shuffleOrder
		    					// {-1,-1}. A single value sets only groupClipIds.
		    					if((mClipID.indexOf("#")) != -1){
		    						/*the array is separated by #, so ..., split it*/
		    						String[] temp = mClipID.split("#");
		    						int count =temp.length;
		    						int[] sceneid= new int[count];
		    						int[] layid= new int[count];
		    						 for(int i=0;i<temp.length;i++){
		    							sceneid[i]= Integer.parseInt(temp[i]);
		    							layid[i]=-1;
		    						 }	
		    						 
		    						 sceneData.setGroupClipIds(sceneid);
		    						 sceneData.setShuffleOrder(layid);
		    					}else{
		    						
		    						int[] sceneid={Integer.parseInt(mClipID)};
		    						sceneData.setGroupClipIds(sceneid);
		    					}
		    					
		    				}
		    				
		    				String mLoopType=xpp.getAttributeValue(null, "loop_type");
		    				if(mLoopType !=null){
		    					sceneData.setLoopType(Integer.valueOf(mLoopType));
		    				}
		    				
		    				String mLoopArg=xpp.getAttributeValue(null, "loop_arg");
		    				if(mLoopArg != null){
		    					sceneData.setLoopArg(Integer.valueOf(mLoopArg));
		    					
		    				}
		    				
		    				
		    			}
		    			 // Each segment goes into the open clip's segments.entries. The three
		    			 // next() calls leave the parser on the following sibling: another segment
		    			 // keeps this loop going, a clip_event start tag is taken by the
		    			 // clip_event loop further down in the same pass, and the clip's end tag
		    			 // is handled by the check after this loop.
		    			 while("segment".equals(tagName)){
		    				
		    				segmentData = new SegmentData();
		    				String mID=xpp.getAttributeValue(null, "id");
		    				if(mID !=null)
		    					segmentData.setId(Integer.valueOf(mID));
		    				
		    				String mType=xpp.getAttributeValue(null, "type");
		    				if(mType !=null)
		    					segmentData.setType(Integer.valueOf(mType));
		    				
		    				String mArg=xpp.getAttributeValue(null, "arg");
		    				if(mArg !=null)
		    					segmentData.setArg(Integer.valueOf(mArg));
		    				
		    				String mDelay=xpp.getAttributeValue(null, "delay");
		    				if(mDelay !=null)
		    					segmentData.setDelay(Integer.valueOf(mDelay));
		    				
		    				sceneData.segments.entries.add(segmentData);
		    				xpp.next();
		    				xpp.next();
		    				xpp.next();
		    				tagName=xpp.getName();
		    			}
		    			// A segment that is the clip's last child leaves the parser on the clip's end
		    			// tag: that event goes to the END_TAG case, so the clip is still added.
		    			if(xpp.getEventType()==XmlPullParser.END_TAG){
		    				// Setting eventType and continuing skips the next() at the bottom of
		    				// the main loop, so the switch handles the current end tag instead of
		    				// stepping past it. Example: <clip> <segment/> </clip>: after the
		    				// segment the three steps land on the clip end tag, and the clip is
		    				// stored on the very next pass.
		    				eventType = XmlPullParser.END_TAG;
		    				continue;
		    			}
		    			
		    			// A clip_event is read in the same way as a scene_event. It is attached to
		    			// the open clip's clipEvents rather than to the scene.
		    			while("clip_event".equals(tagName)){
		    				
		    				// Requires an open clip. After its last action the parser sits on the
		    				// clip_event end tag, and the next() after the inner loop moves past
		    				// it.
		    				clipEventData=new ClipEventData();
		    				String mType=xpp.getAttributeValue(null, "type");
		    				if(mType !=null)
		    					clipEventData.setType(Integer.valueOf(mType));
		    				
		    				String mArg1=xpp.getAttributeValue(null, "arg1");
		    				if(mArg1 !=null)
		    					clipEventData.setArg1(Integer.valueOf(mArg1));
		    				
		    				String mArg2=xpp.getAttributeValue(null, "arg2");
		    				if(mArg2 !=null)
		    					clipEventData.setArg2(Integer.valueOf(mArg2));
		    				
		    				xpp.next();//ready the required data
		    				xpp.next();//ready the required data

		    				tagName =  xpp.getName();
			    			
		    				while("action".equals(tagName)){
		    					
		    					actionData=new ActionData();
		    					
		    					String mType_Action=xpp.getAttributeValue(null, "type");
		    					if(mType_Action !=null)
		    						actionData.setType(Integer.valueOf(mType_Action));
		    					
		    					String mArg1_Action=xpp.getAttributeValue(null, "arg1");
		    					if(mArg1_Action !=null)
		    						actionData.setArg1(Integer.valueOf(mArg1_Action));
		    					
		    					
		    					// Attribute "arg3" becomes arg3 and "arg2" becomes arg2, each read
		    					// into a variable whose name does not match the attribute.
		    					String mArg2_Action=xpp.getAttributeValue(null, "arg3");
		    					// arg3 is handed to the setter as the raw string, with no number
		    					// parsing, unlike every other action attribute.
		    					if(mArg2_Action !=null)
		    						actionData.setArg3(mArg2_Action);
		    					
		    					
		    					String mDelay_Action=xpp.getAttributeValue(null, "delay");
		    					if(mDelay_Action !=null)
		    						actionData.setDelay(Integer.valueOf(mDelay_Action));
		    					
		    					String mArg3_Action=xpp.getAttributeValue(null, "arg2");
		    					if(mArg3_Action !=null)
		    						actionData.setArg2(Integer.valueOf(mArg3_Action));
		    					
		    					// values keeps the actions in file order.
		    					clipEventData.values.add(actionData);
		    					
		    					xpp.next();//ready the required data
			    				xpp.next();//ready the required data
			    				xpp.next();//ready the required data
			    				
			    				tagName =  xpp.getName();
			    				
		    				}
		    				// Goes into the open clip's clipEvents.items; the clip itself reaches
		    				// the scene only at its end tag.
		    				sceneData.clipEvents.items.add(clipEventData);
		    				// Steps off the clip_event end tag. A following text event gives a
		    				// null name and ends the loop; a clip end tag after it reaches the
		    				// END_TAG case through the main loop's next().
		    				xpp.next();
		    				tagName=xpp.getName();
		    			}
		    			
		    			
		    			// Sets parent and children on the open clip's clipTree in place; no new
		    			// object is created and nothing is stored at its end tag.
		    			if("clip_tree".equals(tagName)){
		    				
		    				String mFather=xpp.getAttributeValue(null, "parent");
		    				if(mFather !=null)
		    					sceneData.clipTree.setParent(Integer.valueOf(mFather));
		    				
		    				String mSon=xpp.getAttributeValue(null, "son");
		    				if(mSon !=null){
		    					// For example, son="3#5#8" gives children {3,5,8} and son="3"
		    					// gives {3}; unlike the id lists above, no shuffle array is
		    					// filled.
		    					if((mSon.indexOf("#")) != -1){
		    						
		    						/*the array is separated by #, so ..., split it*/
		    						String[] temp = mSon.split("#");
		    						
		    						int count =temp.length;
		    						int[] sons= new int[count];
		    						
		    						for(int i=0;i<temp.length;i++){
		    							sons[i]= Integer.parseInt(temp[i]);
		    							
		    						}
		    						sceneData.clipTree.setChildren(sons);
		    					}else{
		    						
		    						int[] sons={Integer.parseInt(mSon)};
		    						sceneData.clipTree.setChildren(sons);
		    					}
		    					
		    				}
		    				
		    			}
		    			
		    			// Parsed the same way as clip_tree but writes the scene-wide sceneTree, so
		    			// it needs no open clip.
		    			if("scene_tree".equals(tagName)){
		    				
		    				String mFather=xpp.getAttributeValue(null, "parent");
		    				if(mFather !=null)
		    					animation.sceneTree.setParent(Integer.valueOf(mFather));
		    				
		    				String mSon=xpp.getAttributeValue(null, "son");
		    				if(mSon !=null){
		    					if((mSon.indexOf("#")) != -1){
		    						
		    						/*the array is separated by #, so ..., split it*/
		    						String[] temp = mSon.split("#");
		    						
		    						int count =temp.length;
		    						int[] sons= new int[count];
		    						
		    						for(int i=0;i<temp.length;i++){
		    							sons[i]= Integer.parseInt(temp[i]);
		    							
		    						}
		    						animation.sceneTree.setChildren(sons);
		    					}else{
		    						
		    						int[] sons={Integer.parseInt(mSon)};
		    						animation.sceneTree.setChildren(sons);
		    					}
		    					
		    				}
		    			}
		    			
		    			// The tag name and its id, x and y attribute names must match "progessdlg"
		    			// exactly as written here. Values go straight into
		    			// animation.progressDialog, so a second such element overwrites only the
		    			// attributes it carries.
		    			if("progessdlg".equals(tagName)){
		    				String mProgressdlgId=xpp.getAttributeValue(null, "progessdlg_id");
		    				if(mProgressdlgId !=null)
		    					animation.progressDialog.setId(Integer.valueOf(mProgressdlgId));
		    				String mXFlag=xpp.getAttributeValue(null, "progessdlg_x");
		    				if(mXFlag !=null)
		    					animation.progressDialog.setX(Integer.valueOf(mXFlag));
		    				String mYFlag=xpp.getAttributeValue(null, "progessdlg_y");
		    				if(mYFlag !=null)
		    					animation.progressDialog.setY(Integer.valueOf(mYFlag));
		    				
		    				String mStyle=xpp.getAttributeValue(null, "style");
		    				if(mStyle !=null)
		    					animation.progressDialog.setStyle(Integer.valueOf(mStyle));
		    				
		    				String mWidth=xpp.getAttributeValue(null, "width");
		    				if(mWidth !=null)
		    					animation.progressDialog.setWidth(Integer.valueOf(mWidth));
		    				
		    				// color follows the decimal int rule: "-65536" is accepted, but
		    				// "#FF0000", or "4294901760", which is past int range, throws
		    				// NumberFormatException.
		    				String mBgColor=xpp.getAttributeValue(null, "color");
		    				if(mBgColor !=null)
		    					animation.progressDialog.setColor(Integer.valueOf(mBgColor));
		    				
		    				String mMax=xpp.getAttributeValue(null, "max");
		    				if(mMax !=null)
		    					animation.progressDialog.setMax(Integer.valueOf(mMax));
		    				
		    			}
		    			
		    			// Each seekbar element yields a new SeekBarData, so several can be listed.
		    			// A self-closing <seekbar .../> also reports an end tag, so it is still
		    			// added.
		    			if("seekbar".equals(tagName)){
		    				seekBar = new SeekBarData();
		    				String mID=xpp.getAttributeValue(null, "seekbar_id");
		    				if(mID !=null)
		    					seekBar.setId(Integer.valueOf(mID));
		    				
		    				String mStyle=xpp.getAttributeValue(null, "style");
		    				if(mStyle !=null)
		    					seekBar.setStyle(Integer.valueOf(mStyle));
		    				
		    				String mMax=xpp.getAttributeValue(null, "max");
		    				if(mMax !=null)
		    					seekBar.setMax(Integer.valueOf(mMax));
		    			}
		    			
		    			// Like progessdlg, this fills an object the Scene already holds, so
		    			// repeated elements overwrite earlier values instead of adding entries.
		    			if("control_panel".equals(tagName)){
		    				String mStyle =xpp.getAttributeValue(null, "style");
		    				if(mStyle !=null)
		    					animation.controlPanel.setStyle(Integer.valueOf(mStyle));
		    				
		    				String mAutoHide =xpp.getAttributeValue(null, "auto_hide");
		    				if(mAutoHide !=null)
		    					animation.controlPanel.setAutoHide(Integer.valueOf(mAutoHide));
		    				
		    				String mHideTime =xpp.getAttributeValue(null, "hide_time");
		    				if(mHideTime !=null)
		    					animation.controlPanel.setHideTime(Integer.valueOf(mHideTime));
		    				
		    				String mStatus =xpp.getAttributeValue(null, "status");
		    				if(mStatus !=null)
		    					animation.controlPanel.setStatus(Integer.valueOf(mStatus));
		    				
		    				String mProgressMax =xpp.getAttributeValue(null, "process_max");
		    				if(mProgressMax !=null)
		    					animation.controlPanel.setProcessMax(Integer.valueOf(mProgressMax));
		    			}
		    			
		    			// The sprite is added to the scene's sprites when its end tag is seen. Any
		    			// Animation elements in between attach to this sprite.
		    			if("Sprite".equals(tagName)){
		    				
		    				 // Only one open sprite is held, so Sprite elements are expected not
		    				 // to nest; a new one replaces whatever spriteInfo held.
		    				 spriteInfo = new SpriteInfo();
		    				 
		    				 // sprite_name and is_button are passed on without a null check, so a
		    				 // missing attribute hands null to its setter; the numeric attributes
		    				 // are skipped when missing.
		    				 String mSprite_name =  xpp.getAttributeValue(null, "sprite_name");
		    				 spriteInfo.setSpriteName(mSprite_name);
		    				 
		    				 String mSprite_id =  xpp.getAttributeValue(null, "sprite_id");
		    				 if(mSprite_id != null)
		    					 spriteInfo.setSpriteId(Integer.valueOf(mSprite_id));
		    				 
		    				 String mSprite_x =  xpp.getAttributeValue(null, "x");
		    				 if(mSprite_x != null)
		    					 spriteInfo.setX(Integer.valueOf(mSprite_x));
		    				 
		    				 String mSprite_y =  xpp.getAttributeValue(null, "y");
		    				 if(mSprite_y != null)
		    					 spriteInfo.setY(Integer.valueOf(mSprite_y));
		    					 
		    				 // The attribute name "png_backgroud" must appear in the file exactly
		    				 // as written here for the value to be read.
		    				 String mSprite_alp =  xpp.getAttributeValue(null, "png_backgroud");
		    				 if(mSprite_alp != null)
		    					 spriteInfo.setPngBackground(Integer.valueOf(mSprite_alp));
		    				
		    				 String mSprite_width =  xpp.getAttributeValue(null, "match");
		    				 if(mSprite_width != null)
		    					 spriteInfo.setMatch(Integer.valueOf(mSprite_width));
		    				 
		    				 String mSprite_isbutton =  xpp.getAttributeValue(null, "is_button");
		    				 // is_button stays a string and is not parsed as a number.
		    				 spriteInfo.setIsButton(mSprite_isbutton);
		    				 
		    			}
		    			
		    			 // Created here and added to animation.texts at its end tag; any textanim
		    			 // children in between attach to it.
		    			 if("Text".equals(tagName)){
		    				textData=new TextData();
		    				
							String mTextId=xpp.getAttributeValue(null, "text_id");
			    			if(mTextId !=null)
			    				textData.setTextId(Integer.valueOf(mTextId));
			    			
			    			String mTextPX=xpp.getAttributeValue(null, "x");
			    			if(mTextPX !=null)
			    				textData.setX(Integer.valueOf(mTextPX));
			    			
			    			String mTextPY=xpp.getAttributeValue(null, "y");
			    			if(mTextPY !=null)
			    				textData.setY(Integer.valueOf(mTextPY));
			    			
			    			String mTextWidth=xpp.getAttributeValue(null, "width");
			    			if(mTextWidth !=null)
			    				textData.setWidth(Integer.valueOf(mTextWidth));
			    			
			    			String mTextHeight=xpp.getAttributeValue(null, "height");
			    			if(mTextHeight !=null)
			    				textData.setHeight(Integer.valueOf(mTextHeight));
			    			
			    			String mFontSize=xpp.getAttributeValue(null, "size");
			    			if(mFontSize !=null)
			    				textData.setSize(Integer.valueOf(mFontSize));
			    			
			    			// bg_color and text_color follow the same decimal int rule as the
			    			// progress dialog color.
			    			String mBgColor=xpp.getAttributeValue(null, "bg_color");
			    			if(mBgColor !=null)
			    				textData.setBgColor(Integer.valueOf(mBgColor));
			    			
			    			String mTextColor=xpp.getAttributeValue(null, "text_color");
			    			if(mTextColor !=null)
			    				textData.setTextColor(Integer.valueOf(mTextColor));
			    			
			    			// The displayed string comes only from the value attribute; character
			    			// content inside a Text element is dropped by the TEXT case.
			    			String mTextValue=xpp.getAttributeValue(null, "value");
			    			if(mTextValue !=null)
			    				textData.setText(mTextValue);
		    			}
		    			
		    			 // Two steps reach the first anim_action start tag. After the loop the
		    			 // parser rests on the Animation end tag, and the finished SpriteAnimation
		    			 // is appended to the open sprite's animations.
		    			 if("Animation".equals(tagName)){
		    				 xpp.next();//ready the required data
			    			 xpp.next();//ready the required data
			    			
			    			 tagName = xpp.getName();
			    			 // An Animation with no anim_action children still adds an empty
			    			 // SpriteAnimation, because the loop is skipped when the name here is
			    			 // the Animation end tag.
			    			 frameData = new SpriteAnimation();
			    			 
			    			 while("anim_action".equals(tagName)){
			    				 frameUnit = new AnimAction();
			    				
			    				 // Every anim_action attribute is optional, and a missing one
			    				 // leaves the AnimAction as it was. Int fields use
			    				 // Integer.valueOf, while the from, to, pivot and alpha fields use
			    				 // Float.parseFloat, so "0.5" is fine for those but throws on an
			    				 // int field.
			    				 String mFrameIndex =  xpp.getAttributeValue(null, "anim_type");
								if(mFrameIndex != null)
									frameUnit.setAnimType(Integer.valueOf(mFrameIndex));            					
								String mSymbolIndex =  xpp.getAttributeValue(null, "delay");
								if(mSymbolIndex != null)
									frameUnit.setDelay(Integer.valueOf(mSymbolIndex));
								
								String mStartX =  xpp.getAttributeValue(null, "start_x");
								if(mStartX != null)
									frameUnit.setStartX(Integer.valueOf(mStartX));
								
								String mStartY =  xpp.getAttributeValue(null, "start_y");
								if(mStartY != null)
									frameUnit.setStartY(Integer.valueOf(mStartY));
								
								String mEndX =  xpp.getAttributeValue(null, "end_x");
								if(mEndX != null)
									frameUnit.setEndX(Integer.valueOf(mEndX));
								
								String mEndY =  xpp.getAttributeValue(null, "end_y");
								if(mEndY != null)
									frameUnit.setEndY(Integer.valueOf(mEndY));
								
								
								String mStartA =  xpp.getAttributeValue(null, "start_angle");
								if(mStartA != null)
									frameUnit.setStartAngle(Integer.valueOf(mStartA));
								
								String mEndA =  xpp.getAttributeValue(null, "end_angle");
								if(mEndA != null)
									frameUnit.setEndAngle(Integer.valueOf(mEndA));
								
								// The attribute name decides the setter: "fromX" feeds setFromX,
								// "toX" feeds setToX, "fromY" feeds setFromY and "toY" feeds
								// setToY, whatever the local variables are called.
								String mTransX =  xpp.getAttributeValue(null, "fromX");
								if(mTransX != null)
									frameUnit.setFromX(Float.parseFloat(mTransX));
								
								String mTransY =  xpp.getAttributeValue(null, "toX");
								if(mTransY != null)
									frameUnit.setToX(Float.parseFloat(mTransY));
								
								String mScaleX =  xpp.getAttributeValue(null, "fromY");
								if(mScaleX != null)
									frameUnit.setFromY(Float.parseFloat(mScaleX));
								
								String mScaleY =  xpp.getAttributeValue(null, "toY");
								if(mScaleY != null)
									frameUnit.setToY(Float.parseFloat(mScaleY));
								
								/*Pivot Parameters*/
								String mPivotX =  xpp.getAttributeValue(null, "pivotXValue");
								if(mPivotX != null)
									frameUnit.setPivotX(Float.parseFloat(mPivotX));
								
								String mPivotY =  xpp.getAttributeValue(null, "pivotYValue");
								if(mPivotY != null)
									frameUnit.setPivotY(Float.parseFloat(mPivotY));
								
								/*direction*/
								String mDirection =  xpp.getAttributeValue(null, "direction");
								if(mDirection != null)
									frameUnit.setDirection(Integer.valueOf(mDirection));
								
								/*Opacity*/
								String mStartAlpha =  xpp.getAttributeValue(null, "start_alpha");
								if(mStartAlpha != null)
									frameUnit.setStartAlpha((Float.parseFloat(mStartAlpha)));
								
								String mEndAlpha =  xpp.getAttributeValue(null, "end_alpha");
								if(mEndAlpha != null)
									frameUnit.setEndAlpha(Float.parseFloat(mEndAlpha));
								
								String mSpriteSum =  xpp.getAttributeValue(null, "anim_png_sum");
								if(mSpriteSum != null)
									frameUnit.setPngSum(Integer.valueOf(mSpriteSum)); 
								
								String mSpriteStart =  xpp.getAttributeValue(null, "anim_png_start");
								if(mSpriteStart != null)
									 frameUnit.setPngStart(Integer.valueOf(mSpriteStart)); 
								
								/*duration*/
								String mduration =  xpp.getAttributeValue(null, "duration");
								if(mduration != null)
									frameUnit.setDuration(Integer.valueOf(mduration)); 
								
								
								/*interpolator*/
								String mInterpolator =  xpp.getAttributeValue(null, "interpolator");
								if(mInterpolator != null)
									frameUnit.setInterpolator(Integer.valueOf(mInterpolator)); 
								
								String mClip =  xpp.getAttributeValue(null, "anim_loop");
								if(mClip != null)
									frameUnit.setLoop(Integer.valueOf(mClip)); 
								
								
								/*AnimUnit Dulation*/
								String mDulationPerRead =  xpp.getAttributeValue(null, "anim_png_dulation");
								// A "#" list gives one duration per entry, so "100#200#150" gives
								// {100,200,150} and a plain "80" gives {80}. A trailing "#" is
								// dropped by split, while an empty middle entry such as "100##200"
								// throws NumberFormatException.
								if(mDulationPerRead != null ){
									
							    	   if((mDulationPerRead.indexOf("#")) != -1){
							    		   /*the array is separated by #, so ..., split it*/
							    		   String[] dulation = mDulationPerRead.split("#");
							    		   int[] result = new int[dulation.length];
							    		   for(int i=0;i<dulation.length;i++)
							    			   result[i]= Integer.parseInt(dulation[i]);
							    		   
							    		   frameUnit.setPngDurations(result);
							    		   
							    	   }else{
							    		   
							    		   int dulationRead=Integer.parseInt(mDulationPerRead);
							    		   int[] result = {dulationRead};
							    		   frameUnit.setPngDurations(result);
							    		   
							    	   } 
								}  	   
								// Steps are kept in file order.
								frameData.actions.add(frameUnit);
		    					
			    				// The same three-step advance as for event actions, so each
			    				// anim_action must have no content.
			    				xpp.next();//ready the required data
			    				xpp.next();//ready the required data
			    				xpp.next();//ready the required data

			    				tagName =  xpp.getName();
			    					 
			    			 }
			    			 // Requires an open Sprite; outside one spriteInfo is null and this
			    			 // throws NullPointerException.
			    			 spriteInfo.animations.add(frameData);
		    			 }
		    			 
		    			 // Read exactly like Animation, but the steps are collected in a TextAnim
		    			 // that is appended to the open Text's textAnims, so this element must sit
		    			 // inside a Text element.
		    			 if("textanim".equals(tagName)){
		    				 xpp.next();//ready the required data
		    				 xpp.next();//ready the required data
		    				
		    				 tagName= xpp.getName();
		    				 textAnim=new TextAnim();
		    				 // Uses the same attribute set and parsing as the sprite anim_action
		    				 // above; a change to one copy has to be made in the other to keep
		    				 // sprite and text steps reading the same fields.
		    				 while("anim_action".equals(tagName)){
		    						frameUnit=new AnimAction();
		    						String mTextOffX =  xpp.getAttributeValue(null, "anim_type");
		    						if(mTextOffX != null){
		    							frameUnit.setAnimType(Integer.valueOf(mTextOffX));
		    						}
		    						String mTextOffY =  xpp.getAttributeValue(null, "delay");
		    						if(mTextOffY != null)
		    							frameUnit.setDelay(Integer.valueOf(mTextOffY));
		    						
		    						/*start x y*/
		    						String mTextStartX =  xpp.getAttributeValue(null, "start_x");
		    						if(mTextStartX != null)
		    							frameUnit.setStartX(Integer.valueOf(mTextStartX));
		    						String mTextStartY =  xpp.getAttributeValue(null, "start_y");
		    						if(mTextStartY != null)
		    							frameUnit.setStartY(Integer.valueOf(mTextStartY));
		    						/*end x y*/
		    						String mTextEndX =  xpp.getAttributeValue(null, "end_x");
		    						if(mTextEndX != null)
		    							frameUnit.setEndX(Integer.valueOf(mTextEndX));
		    						String mTextEndY =  xpp.getAttributeValue(null, "end_y");
		    						if(mTextEndY != null)
		    							frameUnit.setEndY(Integer.valueOf(mTextEndY));
		    						
		    						/*start_angle*/
		    						String mStartAngle =  xpp.getAttributeValue(null, "start_angle");
		    						if(mStartAngle != null)
		    							frameUnit.setStartAngle(Integer.valueOf(mStartAngle));
		    						
		    						/*end angle*/
		    						String mEndAngle =  xpp.getAttributeValue(null, "end_angle");
		    						if(mEndAngle != null)
		    							frameUnit.setEndAngle(Integer.valueOf(mEndAngle));
		    						
		    						String mTransX =  xpp.getAttributeValue(null, "fromX");
		    						if(mTransX != null)
		    							frameUnit.setFromX(Float.parseFloat(mTransX));
		    								
		    						String mTransY =  xpp.getAttributeValue(null, "toX");
		    						if(mTransY != null)
		    							frameUnit.setToX(Float.parseFloat(mTransY));
		    								
		    						String mScaleX =  xpp.getAttributeValue(null, "fromY");
		    						if(mScaleX != null)
		    							frameUnit.setFromY(Float.parseFloat(mScaleX));
		    								
		    						String mScaleY =  xpp.getAttributeValue(null, "toY");
		    						if(mScaleY != null)
		    							 frameUnit.setToY(Float.parseFloat(mScaleY));
		    								
		    						/*Pivot Parameters*/
		    						String mPivotX =  xpp.getAttributeValue(null, "pivotXValue");
		    						if(mPivotX != null)
		    							frameUnit.setPivotX(Float.parseFloat(mPivotX));
		    								
		    						String mPivotY =  xpp.getAttributeValue(null, "pivotYValue");
		    						if(mPivotY != null)
		    							frameUnit.setPivotY(Float.parseFloat(mPivotY));
		    								
		    						/*direction*/
		    						String mDirection =  xpp.getAttributeValue(null, "direction");
		    						if(mDirection != null)
		    							frameUnit.setDirection(Integer.valueOf(mDirection));
		    								
		    						/*Opacity*/
		    						String mStartAlpha =  xpp.getAttributeValue(null, "start_alpha");
		    						if(mStartAlpha != null)
		    							frameUnit.setStartAlpha(Float.parseFloat(mStartAlpha));
		    								
		    						String mEndAlpha =  xpp.getAttributeValue(null, "end_alpha");
		    						if(mEndAlpha != null)
		    							frameUnit.setEndAlpha(Float.parseFloat(mEndAlpha));
		    						
		    						/*sprite gfx*/
		    						String mSpriteNum = xpp.getAttributeValue(null,"anim_png_sum");
		    						if(mSpriteNum !=null){
		    							frameUnit.setPngSum(Integer.valueOf(mSpriteNum));
		    						}
		    						
		    						String mSpriteStart = xpp.getAttributeValue(null,"anim_png_start");
		    						if(mSpriteStart !=null){
		    							frameUnit.setPngStart(Integer.valueOf(mSpriteStart));
		    						}
		    						
		    						String mDuration= xpp.getAttributeValue(null,"duration");
		    						if(mDuration !=null)
		    							frameUnit.setDuration(Integer.valueOf(mDuration));
		    						
		    						/*interpolator*/
		    						String mInterpolator= xpp.getAttributeValue(null,"interpolator");
		    						if(mInterpolator!=null)
		    							frameUnit.setInterpolator(Integer.valueOf(mInterpolator));
		    						
		    						String mClip= xpp.getAttributeValue(null,"anim_loop");
		    						if(mClip!=null)
		    							frameUnit.setLoop(Integer.valueOf(mClip));
		    						
		    						/*anim png dulation*/
		    						String mDulation =  xpp.getAttributeValue(null, "anim_png_dulation");
		    								// Same "#" list rule as the sprite durations.
		    								if(mDulation != null ){
		    									if((mDulation.indexOf("#")) != -1){
		    										/*the array is separated by #, so ..., split it*/
		    										String[] skew = mDulation.split("#");
		    										int[] result = new int[skew.length];
		    										for(int i=0;i<skew.length;i++)
		    											result[i]= Integer.parseInt(skew[i]);
		    										frameUnit.setPngDurations(result);
		    									}else{
		    										int skewRead=Integer.parseInt(mDulation);
		    										int[] result = {skewRead};
		    										frameUnit.setPngDurations(result);
		    								} 
		    									
		    								}
		    							// Appended in file order; the three steps then move on as
		    							// they do for sprite steps.
		    							textAnim.actions.add(frameUnit);
		    							xpp.next();//ready the required data
		    				    		xpp.next();//ready the required data
		    				    		xpp.next();//ready the required data
		    				    		tagName =  xpp.getName();
		    							 }
		    				 // textData is null outside a Text element, which makes this throw
		    				 // NullPointerException.
		    				 textData.textAnims.add(textAnim);
		    				
		    			}
		    			 
		    			
		    		
		    		// After this break the main loop's next() moves on from wherever the child
		    		// loops left the parser, usually an end tag or a whitespace text event.
		    		break;
		    		
		    		// Only these four elements are stored at their end tags; every other end tag
		    		// is ignored.
		    		case XmlPullParser.END_TAG:
		    			
		    			/**When a Sprite, clip, seekbar or Text element ends, add it to the scene **/
		    			if("Sprite".equals(xpp.getName())){
		    				
		    				 // Adds the sprite together with every Animation read since its start
		    				 // tag.
		    				 animation.sprites.add(spriteInfo);
		    				 // Clearing the holder means each object is added only once, and a
		    				 // later child outside any such element finds null instead of
		    				 // attaching to a finished object.
		    				 spriteInfo = null;
		    			}
		    			
		    			if("clip".equals(xpp.getName())){
		    				
		    				// A clip arrives here either through the main loop or through the
		    				// continue after the segment loop.
		    				animation.clips.add(sceneData);
		    				sceneData =null;
		    			}
		    			
		    			if("seekbar".equals(xpp.getName())){
		    				
		    				animation.seekBars.add(seekBar);
		    				seekBar =null;
		    			}
		    			
		    			if("Text".equals(xpp.getName())){
		    				
		    				animation.texts.add(textData);
		    				textData =null;
		    			}
		    			
		    			
		    			break;
		    			
		    		// Text content, including the whitespace between tags, is skipped.
		    		case XmlPullParser.TEXT:
		    			break;
		    	}
		    	/**Get the next event **/
				eventType = xpp.next();
			}//EOF While
		} catch (XmlPullParserException e) {
			// Read and parse errors only print a trace; the loop stops, and the scene built so far
			// is returned after the finally block.
			e.printStackTrace();
		} catch (IOException e) {
			// Includes FileNotFoundException from opening the stream, so a missing file yields an
			// empty Scene.
			e.printStackTrace();
		} finally {
			// Closes the stream whether parsing finished, failed with a caught exception or threw
			// an unchecked one such as NumberFormatException; a failure to close is only printed.
			if (fis != null) try { fis.close(); } catch (IOException e) { e.printStackTrace(); }
		}//End of the try-catch
		// The result is always non-null. If the file could not be opened, it is an empty
		// Scene.
		return animation;
	}	

}
