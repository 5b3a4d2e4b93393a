/*
 * Unpacks an offline package into a base directory: a description XML followed by scene XML files,
 * PNG images, sound files and two data blobs, each preceded by a big-endian int length.
 * extractPackage runs on the thread started by startExtraction, optionally unscrambles the package
 * into temp.dat first, copies each section out with copyToFile, and reads the section counts
 * through parseDescription, which stores them in the shared AppState. Results go to
 * config.uiHandler as messages: what 334 with an arg1 code on failure, 34 on success, plus 36 to
 * config.workerHandler when data blobs were extracted. cleanUp removes what extraction wrote,
 * using the recursive delete helpers.
 */
package com.FenbeNix.AnimationCore.ui;

import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.FenbeNix.AnimationCore.util.AppState;
import com.FenbeNix.AnimationCore.util.FileUtils;
import com.FenbeNix.AnimationCore.settings.AnimationConfig;

public class PackageExtractor {

	/**
	 * Upper bound in bytes on the copy buffer, so one allocation never exceeds 40960 bytes
	 * whatever length a section declares.
	 */
	private static final int MAX_BUFFER_SIZE = 40960;
	/**
	 * Static, so the chunk size is shared by every extractor and carries over from one copyToFile
	 * call to the next; copyToFile lowers it for a final partial chunk and may raise it to a whole
	 * section length.
	 */
	private static int bufferSize = MAX_BUFFER_SIZE;
	/**
	 * True once the package is accepted: set up front when logging is off, otherwise only when
	 * parseDescription finds an app_name text equal to config.userName; checked after all sections
	 * are written.
	 */
	private boolean complete;
	/**
	 * 解包进度阶段，出错时以 1000 + stage 上报
	 */
	private int stage;
	/**
	 * When false and logging is on, the package is unscrambled into temp.dat before reading; when
	 * true the package file is read as is.
	 */
	private boolean useCache;
	/**
	 * Shared singleton state holding the package path, user name, handlers and the counts that
	 * parseDescription fills in.
	 */
	AppState config = AppState.getInstance();
	private AnimationConfig settings = AnimationConfig.getInstance();
	/**
	 * Output directories are read from the settings when the extractor is created and reused by
	 * both extraction and cleanUp.
	 */
	String sceneDir = settings.getSceneDir();
	String imageDir = settings.getPngDir();
	String soundDir = settings.getSoundDir();
	String evalDir = settings.getDatDir();

	/**
	 * The method startExtraction()
	 * 启动解包线程（数据文件名来自共享变量）
	 */
	public void startExtraction() {
		// Extraction runs off the calling thread and reports only through handler messages, so the
		// files need not exist yet when this returns.
		new ExtractThread(this).start();
	}

	/**
	 * The method copyToFile()
	 * 从指定输入流中取一定量的数据写入文件
	 * 
	 * @param fis [输入流]
	 * @param dest [文件对象]
	 * @param numBytes [指定数据量]
	 * @throws IOException
	 * @return DataInputStream [输入流]
	 */
	private DataInputStream copyToFile(DataInputStream fis, File dest, int numBytes) throws IOException {

		// Copies exactly numBytes from fis into dest in chunks, overwriting dest, and leaves fis
		// positioned at the next length prefix.
		BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(dest));
		// With scrollOffset above 40 the chunk size becomes the whole section length, but the
		// buffer below still caps each read at MAX_BUFFER_SIZE.
		if (config.scrollOffset > 40) bufferSize = numBytes;
		// Math.max keeps the array at least one byte long and Math.min caps it at 40960 bytes.
		byte[] buffer = new byte[Math.max(1, Math.min(bufferSize, MAX_BUFFER_SIZE))];
		for (int numTransferred = 0; numTransferred < numBytes;) {
			// Shrinking the last chunk keeps the read from taking bytes of the next entry; e.g.
			// numBytes 50000 with bufferSize 40960 reads up to 40960, then at most 9040.
			if (numBytes - numTransferred <= bufferSize) bufferSize = numBytes - numTransferred;
			// read may return fewer bytes than asked for; the loop continues until numTransferred
			// reaches numBytes.
			int numRead = fis.read(buffer, 0, Math.min(bufferSize, buffer.length));
			if (numRead != -1) {
				os.write(buffer, 0, numRead);
				numTransferred += numRead;
			} else {
				// A stream that ends early leaves a truncated dest file, closed before the
				// EOFException, which extractPackage reports as 1000 + stage.
				os.close();
				throw new EOFException();
			}
		}
		os.close();
		return fis;
	}

	/**
	 * The method extractPackage()
	 * 解开离线包（单参数由运行时文件名共享变量决定）
	 * 
	 * @param filePath [离线包文件名]
	 */
	final void extractPackage(String filePath) {

		// Sections are read strictly in order (description, scenes, images, sounds, data), because
		// each length prefix sits right after the previous entry's bytes; stage tracks the current
		// section for error codes.
		stage = 0;
		boolean dirReady = ensureDirectory(settings.getBasePath());
		// Each failure path sends what 334 with an arg1 code and returns, leaving files already
		// written on disk for cleanUp.
		if (!dirReady) {
			Message msg = config.uiHandler.obtainMessage();
			msg.what = 334;
			msg.arg1 = 2;
			config.uiHandler.sendMessage(msg);
			return;
		}
		// temp.dat receives the unscrambled package and is removed again by cleanUp.
		String destFilePath = settings.getBasePath() + "temp.dat";
		complete = false;
		// Without logging no app_name check applies, so the package counts as complete before
		// parsing.
		if (!settings.isLogging()) {
			complete = true;
		}
		try {
			DataInputStream fis = null;
			if (settings.isLogging() && !useCache) {
				// Process package into temp file, then read from it
				FileUtils.unscrambleFile(filePath, destFilePath, settings.getItems());
				File dest = new File(destFilePath);
				fis = new DataInputStream(new FileInputStream(dest));
			} else {
				// Logging off, or useCache set: the package file itself is read.
				fis = new DataInputStream(new FileInputStream(filePath));
			}
			// Parse description
			stage = 1;
			// readInt takes four bytes big-endian; a file shorter than that throws EOFException,
			// reported as 1001.
			int descriptionLength = fis.readInt();
			if (descriptionLength > 0) {
				File dest = new File(settings.getBasePath() + "packageDescription.xml");
				// Deleting then creating replaces any description left from an earlier run.
				dest.delete();
				dest.createNewFile();
				fis = copyToFile(fis, dest, descriptionLength);
				// The first scene length follows the description directly and is read even when
				// scene_sum turns out to be zero, so the format always carries it.
				int sceneLength = fis.readInt();
				// Must run before the loops below, which use sceneCount, pngCount, soundCount, dataCount and
				// soundFormat as set from the description.
				parseDescription();
				stage = 2;
				if (config.sceneCount > 0) {
					dirReady = ensureDirectory(sceneDir);
					if (!dirReady) {
						Message msg = config.uiHandler.obtainMessage();
						msg.what = 334;
						msg.arg1 = 4;
						config.uiHandler.sendMessage(msg);
						return;
					}
					// Scenes are named from 0.xml upward; a further length is read only between
					// scenes, so with sceneCount 3 the lengths come from the earlier read and
					// after scenes 0 and 1, leaving the stream at the image section.
					for (int i = 0; i < config.sceneCount; i++) {
						// A zero or negative length stops extraction with arg1 5 instead of
						// creating an empty scene.
						if (sceneLength > 0) {
							dest = new File(sceneDir + i + ".xml");
							dest.delete();
							dest.createNewFile();
							fis = copyToFile(fis, dest, sceneLength);
							if (i + 1 < config.sceneCount) sceneLength = fis.readInt();
						} else {
							Message msg = config.uiHandler.obtainMessage();
							msg.what = 334;
							msg.arg1 = 5;
							config.uiHandler.sendMessage(msg);
							return;
						}
					}
				}
				stage = 3;
				if (config.pngCount > 0) {
					// Unlike scenes, the first image length is read here, only when pngCount is
					// positive and before the directory check.
					int pictureLength = fis.readInt();
					dirReady = ensureDirectory(imageDir);
					if (!dirReady) {
						Message msg = config.uiHandler.obtainMessage();
						msg.what = 334;
						msg.arg1 = 6;
						config.uiHandler.sendMessage(msg);
						return;
					}
					// Images are numbered from 1, so pngCount 2 yields 1.png and 2.png.
					for (int i = 1; i <= config.pngCount; i++) {
						if (pictureLength > 0) {
							dest = new File(imageDir + i + ".png");
							dest.delete();
							dest.createNewFile();
							fis = copyToFile(fis, dest, pictureLength);
							if (i < config.pngCount) pictureLength = fis.readInt();
						} else {
							Message msg = config.uiHandler.obtainMessage();
							msg.what = 334;
							msg.arg1 = 7;
							config.uiHandler.sendMessage(msg);
							return;
						}
					}
				}
				stage = 4;
				if (config.soundCount > 0) {
					int audioLength = fis.readInt();
					dirReady = ensureDirectory(soundDir);
					if (!dirReady) {
						Message msg = config.uiHandler.obtainMessage();
						msg.what = 334;
						msg.arg1 = 8;
						config.uiHandler.sendMessage(msg);
						return;
					}
					for (int i = 1; i <= config.soundCount; i++) {
						if (audioLength > 0) {
							// soundFormat 1 selects .pcm and any other value .mp3; these files are
							// not deleted first, but FileOutputStream truncates an existing one.
							if (config.soundFormat == 1) {
								dest = new File(soundDir + i + ".pcm");
							} else {
								dest = new File(soundDir + i + ".mp3");
							}
							fis = copyToFile(fis, dest, audioLength);
							if (i < config.soundCount) audioLength = fis.readInt();
						} else {
							Message msg = config.uiHandler.obtainMessage();
							msg.what = 334;
							msg.arg1 = 9;
							config.uiHandler.sendMessage(msg);
							return;
						}
					}
				}
				stage = 5;
				// dataCount is tested with != 0, so any non-zero value, negative included, expects
				// the two data blobs.
				if (config.dataCount != 0) {
					int evalLength = fis.readInt();
					dirReady = ensureDirectory(evalDir);
					if (!dirReady) {
						Message msg = config.uiHandler.obtainMessage();
						msg.what = 334;
						msg.arg1 = 10;
						config.uiHandler.sendMessage(msg);
						return;
					}
					if (evalLength > 0) {
						// Both blobs have fixed names inside evalDir, and a zero or negative
						// length for either gives arg1 11.
						dest = new File(evalDir + "knjespeecheval.dat");
						dest.delete();
						dest.createNewFile();
						fis = copyToFile(fis, dest, evalLength);
					} else {
						Message msg = config.uiHandler.obtainMessage();
						msg.what = 334;
						msg.arg1 = 11;
						config.uiHandler.sendMessage(msg);
						return;
					}
					int sentencesLength = fis.readInt();
					if (sentencesLength > 0) {
						dest = new File(evalDir + "user.datt");
						dest.delete();
						dest.createNewFile();
						fis = copyToFile(fis, dest, sentencesLength);
					} else {
						Message msg = config.uiHandler.obtainMessage();
						msg.what = 334;
						msg.arg1 = 11;
						config.uiHandler.sendMessage(msg);
						return;
					}
				}
				fis.close();
				// complete is decided only after every section is written, so a package whose
				// app_name does not match still leaves its files on disk and reports arg1 12.
				if (complete) {
					Message msg = new Message();
					msg.what = 34;
					config.uiHandler.sendMessage(msg);
					// The worker handler gets 36 only when data blobs were extracted.
					if (config.dataCount != 0) {
						Message lmsg = new Message();
						lmsg.what = 36;
						config.workerHandler.sendMessage(lmsg);
					}
				} else {
					Message msg = config.uiHandler.obtainMessage();
					msg.what = 334;
					msg.arg1 = 12;
					config.uiHandler.sendMessage(msg);
				}
			} else {
				// Invalid description length.
				Message msg = config.uiHandler.obtainMessage();
				msg.what = 334;
				msg.arg1 = 3;
				config.uiHandler.sendMessage(msg);
			}
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
			// Stage 0 covers opening the package, so a missing package file reports 1000; an
			// EOFException from copyToFile reports the stage of the section being copied.
			Message msg = config.uiHandler.obtainMessage();
			msg.what = 334;
			// 1000 + stage tells which section hit the I/O error, e.g. 1003 for images, or 1001 for
			// a description number that does not parse.
			msg.arg1 = stage + 1000;
			config.uiHandler.sendMessage(msg);
		}
	}

	/**
	 * The method parseDescription()
	 * 解析描述文档
	 */
	public void parseDescription() {
		// Reads packageDescription.xml and copies the text of known top-level elements into the
		// shared AppState; unlisted elements are ignored, and a missing file or absent tag leaves
		// the earlier value in place.
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			// 不解析外部实体
			docBuilder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Any external entity or DTD the document refers to resolves to empty input,
					// so parsing reads nothing beyond the description file.
					return new InputSource(new StringReader(""));
				}
			});
			File descriptionFile = new File(settings.getBasePath() + "packageDescription.xml");
			if (descriptionFile.exists()) {

				Document doc = docBuilder.parse(descriptionFile);
				Element docElement = doc.getDocumentElement();
				NodeList packageInformation = docElement.getChildNodes();
				// Only direct children of the root element are examined, so a tag nested deeper is
				// not read.
				for (int i = 0; i < packageInformation.getLength(); i++) {

					Node packageNode = packageInformation.item(i);

					if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("app_name")) {

						NodeList appNodeList = packageNode.getChildNodes();
						for (int j = 0; j < appNodeList.getLength(); j++) {

							Node appNode = appNodeList.item(j);
							// config.userName has to be set before extraction, since equals is
							// called on it for each app_name text; a match marks the package
							// complete.
							if (appNode.getNodeType() == Node.TEXT_NODE
									&& config.userName.equals(appNode.getNodeValue())) {

								complete = true;
							}
						}

					} else if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("scene_sum")) {

						// Each text child is parsed in turn and the last assignment wins;
						// Integer.valueOf does not trim, so a value wrapped in spaces or newlines
						// throws NumberFormatException.
						NodeList widthNodeList = packageNode.getChildNodes();
						for (int j = 0; j < widthNodeList.getLength(); j++) {

							Node widthNode = widthNodeList.item(j);
							if (widthNode.getNodeType() == Node.TEXT_NODE) {

								// A non-numeric value throws NumberFormatException, which is not
								// caught here; extractPackage reports it as 1001.
								config.sceneCount = Integer.valueOf(widthNode.getNodeValue());
							}
						}

					} else if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("png_sum")) {

						NodeList heightNodeList = packageNode.getChildNodes();
						for (int j = 0; j < heightNodeList.getLength(); j++) {

							Node heightNode = heightNodeList.item(j);
							if (heightNode.getNodeType() == Node.TEXT_NODE) {

								config.pngCount = Integer.valueOf(heightNode.getNodeValue());
							}
						}

					} else if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("sound_sum")) {

						NodeList durationNodeList = packageNode.getChildNodes();
						for (int j = 0; j < durationNodeList.getLength(); j++) {

							Node durationNode = durationNodeList.item(j);
							if (durationNode.getNodeType() == Node.TEXT_NODE) {

								config.soundCount = Integer.valueOf(durationNode.getNodeValue());
							}
						}

					} else if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("sound_format")) {

						NodeList repeatNodeList = packageNode.getChildNodes();
						for (int j = 0; j < repeatNodeList.getLength(); j++) {

							Node repeatNode = repeatNodeList.item(j);
							if (repeatNode.getNodeType() == Node.TEXT_NODE) {

								config.soundFormat = Integer.valueOf(repeatNode
										.getNodeValue());
							}
						}

					} else if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("data_sum")) {

						NodeList positionNodeList = packageNode.getChildNodes();
						for (int j = 0; j < positionNodeList.getLength(); j++) {

							Node positionNode = positionNodeList.item(j);
							if (positionNode.getNodeType() == Node.TEXT_NODE) {

								config.dataCount = Integer.valueOf(positionNode.getNodeValue());
							}
						}

					} else if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("screen_width")) {

						NodeList maxVolumeNodeList = packageNode.getChildNodes();
						for (int j = 0; j < maxVolumeNodeList.getLength(); j++) {

							Node maxVolumeNode = maxVolumeNodeList.item(j);
							if (maxVolumeNode.getNodeType() == Node.TEXT_NODE) {

								config.designWidth = Integer.valueOf(maxVolumeNode
										.getNodeValue());
							}
						}

					} else if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("screen_high")) {

						NodeList bitrateNodeList = packageNode.getChildNodes();
						for (int j = 0; j < bitrateNodeList.getLength(); j++) {

							Node bitrateNode = bitrateNodeList.item(j);
							if (bitrateNode.getNodeType() == Node.TEXT_NODE) {

								config.designHeight = Integer.valueOf(bitrateNode.getNodeValue());
							}
						}

					} else if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("right_score")) {

						NodeList scoreNodeList = packageNode.getChildNodes();
						for (int j = 0; j < scoreNodeList.getLength(); j++) {

							Node scoreNode = scoreNodeList.item(j);
							if (scoreNode.getNodeType() == Node.TEXT_NODE) {

								config.rightScore = Integer.valueOf(scoreNode.getNodeValue());
							}
						}

					} else if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("phone_level")) {

						NodeList scaleXNodeList = packageNode.getChildNodes();
						for (int j = 0; j < scaleXNodeList.getLength(); j++) {

							Node scaleXNode = scaleXNodeList.item(j);
							if (scaleXNode.getNodeType() == Node.TEXT_NODE) {

								// Float.valueOf trims surrounding whitespace, unlike the integer
								// fields; a non-numeric value still throws NumberFormatException.
								config.phoneLevel = Float.valueOf(scaleXNode.getNodeValue());
							}
						}

					} else if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("word_level")) {

						NodeList secondsNodeList = packageNode.getChildNodes();
						for (int j = 0; j < secondsNodeList.getLength(); j++) {

							Node secondsNode = secondsNodeList.item(j);
							if (secondsNode.getNodeType() == Node.TEXT_NODE) {

								config.wordLevel = Float.valueOf(secondsNode.getNodeValue());
							}
						}

					} else if (packageNode.getNodeType() == Node.ELEMENT_NODE
							&& packageNode.getNodeName().equals("user_key")) {

						NodeList userNodeList = packageNode.getChildNodes();
						for (int j = 0; j < userNodeList.getLength(); j++) {

							Node userNode = userNodeList.item(j);
							if (userNode.getNodeType() == Node.TEXT_NODE) {

								config.fontSize = Integer.valueOf(userNode.getNodeValue());
							}
						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			// Parser and XML errors are only printed, so extraction continues with whatever counts
			// AppState already held.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The method deleteFile()
	 * 删除单个文件
	 * 
	 * @param filePath [路径参数]
	 * @return boolean [是否删除文件]
	 */
	public boolean deleteFile(String filePath) {
		// config.deleted holds the result and is shared with deleteDirectory.
		config.deleted = false;
		// Only an existing regular file counts; a directory or missing path returns false.
		File file = new File(filePath);
		if (file.isFile() && file.exists()) {
			file.delete();
			config.deleted = true;
		}
		return config.deleted;
	}

	/**
	 * The method deleteDirectory()
	 * 递归删除目录及其内容
	 * 
	 * @param filePath [路径参数]
	 * @return boolean [是否删除目录]
	 */
	public boolean deleteDirectory(String filePath) {
		// Returns false for a missing path or a non-directory; otherwise deletes children
		// depth-first, stops at the first child that reports false, and removes the directory
		// itself only when config.deleted is still true and File.delete succeeds.
		boolean deleted = false;

		File file = new File(filePath);
		if (!file.exists()) {
			return deleted;
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					// Child results go through config.deleted, the field deleteFile also writes,
					// so the check after the loop sees the last child's result.
					config.deleted = deleteFile(files[i].getAbsolutePath());
					if (!config.deleted) break;
				} else {
					config.deleted = deleteDirectory(files[i].getAbsolutePath());
					if (!config.deleted) break;
				}
			}
			if (config.deleted && file.delete()) {
				deleted = true;
			}
		}
		return deleted;
	}

	/**
	 * The method cleanUp()
	 * 删除描述文档、临时文件及解包出的各目录
	 */
	public void cleanUp() {
		// Each result is ignored, so a missing file or directory is skipped and the remaining
		// deletions are still attempted.
		deleteFile(settings.getBasePath() + "packageDescription.xml");
		deleteFile(settings.getBasePath() + "temp.dat");
		// The directories themselves are removed along with their contents; extraction recreates
		// them through ensureDirectory.
		deleteDirectory(sceneDir);
		deleteDirectory(imageDir);
		deleteDirectory(soundDir);
		deleteDirectory(evalDir);
	}

	/**
	 * The method ensureDirectory()
	 * 检查指定目录是否存在，如果不存在自动创建该目录
	 * 
	 * @param dir [路径参数]
	 * @return boolean [是否创建目录]
	 */
	public boolean ensureDirectory(String dir) {
		File directory = new File(dir);
		// True when the path already exists or mkdirs creates it with any missing parents; false
		// only if creation fails.
		return (directory.exists() || directory.mkdirs());
	}
}
