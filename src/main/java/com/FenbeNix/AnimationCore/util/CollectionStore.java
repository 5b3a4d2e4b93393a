/*
 * Unpacks a length-prefixed package file into basePath/items/<itemId>/. The file holds an XML
 * block naming the courses, then the collection data, then one data block per listed course.
 * importPackage writes each data block to a temporary file, runs it through FileUtils.scrambleFile
 * into the final .dat file and deletes the temporary copy. parseCollectionInfo fills courseIds,
 * which sets how many course blocks are read. Failures report message 334 on AppState's uiHandler,
 * which must be assigned before importing.
 */
package com.FenbeNix.AnimationCore.util;

import android.util.Xml;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CollectionStore {
	private String itemId;
	private String basePath;
	private int courseSum = -1;
	private ArrayList courseIds; 
	private AppState appState;
	private FileUtils fileCopier;
	
	public CollectionStore(String basePath,String itemId) {
		this.itemId = itemId;
		this.basePath = basePath;
		courseIds = new ArrayList();
		appState = AppState.getInstance();
		fileCopier = new FileUtils();
	}
	
	/**
	 * Expected layout: int n and n XML bytes, int m and m collection bytes, then each course's int
	 * length and bytes. One more int must follow the last course, because a length is read before
	 * the loop and again after every course. With two courses, three lengths are read; a missing
	 * final int ends in EOFException and message 334 after all files are written. A zero or
	 * negative length at any step also stops with 334.
	 */
	public void importPackage(File fd) {
		
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(fd));
			
			// Store collection info
			int dataCount = in.readInt();
			int bytesNum = 0;
			
			byte[] inBytes;
			String extractDir = basePath + "items/"+itemId+"/";
			
			boolean created = ensureDirectory(extractDir);
			
			if(!created) {
				// Error!
				appState.uiHandler.sendEmptyMessage(334);
				return;
			}
			
			if(dataCount>0) {
				inBytes = new byte[dataCount];
				
				// read may return fewer bytes than requested, so this loops until the buffer is
				// full; -1 means the file ended early.
				while(bytesNum < dataCount) {			
					int chunkSize = in.read(inBytes, bytesNum, dataCount - bytesNum);
					if (chunkSize < 0) throw new EOFException();
					bytesNum += chunkSize;
				}
				
				FileOutputStream out_stream;
				File wfid = new File(extractDir+"collection_info.xml");
				wfid.delete();
				wfid.createNewFile();
				out_stream = new FileOutputStream(wfid);
				out_stream.write(inBytes,0,dataCount);
				out_stream.close();
				
				bytesNum = 0;
				// Store collection file
				dataCount = in.readInt();
				
				// Parsing has to finish before the course loop, which runs once per id in
				// courseIds. Ids accumulate across calls on the same instance.
				parseCollectionInfo(extractDir+"collection_info.xml");
				deleteFile(extractDir+"collection_info.xml");
				if(dataCount>0) {
					inBytes = new byte[dataCount];
					
					while(bytesNum < dataCount) {			
						int chunkSize = in.read(inBytes, bytesNum, dataCount - bytesNum);
						if (chunkSize < 0) throw new EOFException();
						bytesNum += chunkSize;
					}
					FileOutputStream out;
					File fid = new File(extractDir + itemId + "_temp.dat");
					fid.delete();
					fid.createNewFile();
					out = new FileOutputStream(fid);
					out.write(inBytes,0,dataCount);
					out.close();
					
					fileCopier.scrambleFile(extractDir + itemId + "_temp.dat", extractDir + itemId + ".dat");
					fid.delete();
					int iCourse = 0;
					int courseLength = in.readInt();
					
					while(iCourse < courseIds.size()) {
						if(courseLength>0) {
							
							byte[] courseBytes = new byte[courseLength];	
							bytesNum = 0;
							
							while(bytesNum < courseLength) {			
								int chunkSize = in.read(courseBytes, bytesNum, courseLength - bytesNum);
								if (chunkSize < 0) throw new EOFException();
								bytesNum += chunkSize;
							}
							FileOutputStream outc;
							File fidc = new File(extractDir + courseIds.get(iCourse) + "_temp.dat");
							File fidcOut = new File(extractDir + courseIds.get(iCourse) + ".dat");
							// Course ids come from the package's XML, so both paths must resolve
							// inside the extract directory before anything is written.
							if(!isInsideDirectory(extractDir, fidc) || !isInsideDirectory(extractDir, fidcOut)) {
								appState.uiHandler.sendEmptyMessage(334);
								return;
							}
							fidc.delete();
							fidc.createNewFile();
							outc = new FileOutputStream(fidc);
							outc.write(courseBytes,0,courseLength);
							outc.close();
							fileCopier.scrambleFile(extractDir + courseIds.get(iCourse) + "_temp.dat", extractDir + courseIds.get(iCourse) + ".dat");
							fidc.delete();
							iCourse++;
							courseLength = in.readInt();
						}
						else {
							appState.uiHandler.sendEmptyMessage(334);
							return;
						}
					}
				}
				else {
					appState.uiHandler.sendEmptyMessage(334);
					return;
				}
			}
			else {
				appState.uiHandler.sendEmptyMessage(334);
				return;
			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			appState.uiHandler.sendEmptyMessage(334);
		} catch (IOException e) {
			e.printStackTrace();
			appState.uiHandler.sendEmptyMessage(334);
		} finally {
			if (in != null) try { in.close(); } catch (IOException e) { e.printStackTrace(); }
		}
	}
	
	private void parseCollectionInfo(String filePath) {
		File cfile = new File(filePath);
		try {
			InputStream io = new FileInputStream(cfile);
			XmlPullParser pxml = Xml.newPullParser();
			pxml.setInput(io,"UTF-8");
			int pullType = pxml.getEventType();
			
			while(pullType!=XmlPullParser.END_DOCUMENT) {
				switch(pullType) {
					case XmlPullParser.START_TAG:{
						String node = pxml.getName();
						if("collection".equals(node)) {
							// A missing or non-numeric course_sum throws NumberFormatException,
							// which no catch here or in importPackage handles.
							courseSum = Integer.parseInt(pxml.getAttributeValue(null,"course_sum"));
						}
						if("course".equals(node)) {
							courseIds.add(pxml.getAttributeValue(null,"course_id"));
						}
					}
					default:
						break;
				}
				pullType = pxml.next();
			}
			io.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Compares canonical paths, so ".." and symlinks are resolved first. The appended separator
	 * stops a sibling such as items/7x from matching base items/7. Example: id "../x" resolves to
	 * items/x_temp.dat and is rejected.
	 */
	private boolean isInsideDirectory(String dirPath, File f) throws IOException {
		String base = new File(dirPath).getCanonicalPath() + File.separator;
		return f.getCanonicalPath().startsWith(base);
	}
	
	public boolean ensureDirectory(String dirPath) {
		File f = new File(dirPath);
		// Also returns true when a plain file already occupies the path.
		return f.exists()?true:f.mkdirs();
	}
	
	public boolean deleteFile(String filePath){    
        boolean deleted = false;    
        File file = new File(filePath);    
        // Returns true once a regular file is found, without checking the result of delete();
        // directories and missing paths give false.
        if(file.isFile() && file.exists()){    
        	file.delete();    
            deleted = true;    
        }    
        return deleted;    
    } 
}
