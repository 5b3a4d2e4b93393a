/*
 * Downloads one DownloadTask over HTTP in resumable pieces and then installs the result into the
 * app data directory. The constructor asks the server for the file size and reads how many bytes
 * the database already records; download then requests the remaining range, writes it at that
 * offset and stores progress in the database as it goes. cancel and pause only set flags that the
 * read loop checks between reads. Once a transfer completes, or was already complete, the file is
 * imported or converted into items/ and deleted.
 */
package com.zenmetia.mobile.download;

import android.content.Context;
import android.util.Log;

import com.FenbeNix.AnimationCore.CoursePlayer;
import com.FenbeNix.AnimationCore.util.CollectionStore;
import com.FenbeNix.AnimationCore.util.FileUtils;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.controller.DetailActivity;
import com.zenmetia.mobile.db.CourseDatabase;
import com.zenmetia.mobile.db.CourseLocalDao;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.util.StorageHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

	private int taskId;
	private int totalSize;
	private String url;
	private File file;

	private boolean cancelled = false;
	private boolean paused = false;
	private int downloaded = 0;

	private Context context;
	private GlobalConfig config;
	private CourseLocalDao database;
	private DownloadTask task;

	private int lastSavedSize = 0;
	private long lastSaveTime = 0;

	/**
	 * The context is cast to GlobalConfig before the try block, so it must itself be the
	 * application object; later failures are logged, reported through config and marked in the
	 * database, then rethrown as RuntimeException.
	 */
	public Downloader(DownloadTask task, Context context) {
		this.taskId = task.getId();
		this.task = task;
		this.config = (GlobalConfig) context;
		this.database = config.getRecordDao();
		this.downloaded = 0;

		try {
			this.context = context;
			this.url = task.getUrl();
			this.config = (GlobalConfig) context.getApplicationContext();

			URL u = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", this.url);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			conn.setRequestProperty("Connection", "Keep-Alive");

			conn.connect();

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				this.totalSize = conn.getContentLength();
				conn.disconnect();
				// A Content-Length of -1, meaning unknown, or of 0 is refused, since every range
				// request later needs a known last byte.
				if (this.totalSize <= 0) {
					throw new RuntimeException("Unkown file size ");
				}
				this.file = task.getLocalFile();

				// The byte count saved for this task becomes the resume point.
				this.downloaded = database.getDownsize(taskId);
				System.out.println("start:" + this.downloaded);
				database.updateTotalSize(taskId, totalSize);
			} else {
				throw new RuntimeException("server no response ");
			}

		} catch (Exception e) {
			log(e.getMessage());
			this.config.onTaskFailed(Integer.valueOf(task.getCourseId()));
			this.config.removeTask(task.getId());

			database.markError(taskId, 36865, config.getString(R.string.error_network_label));

			throw new RuntimeException("cannot connect to this url");
		}

	}

	public void cancel() {
		this.cancelled = true;
	}

	public void pause() {
		this.paused = true;
	}

	/**
	 * Writes progress only when more than 4096 bytes and more than 1500 ms have passed since the
	 * last save: with 8192 saved, 12289 bytes two seconds later are saved, but 12288 are not.
	 */
	protected void saveProgress() {
		long curtime = System.currentTimeMillis();

		if ((this.downloaded - this.lastSavedSize > 4 * 1024) && (curtime - this.lastSaveTime > 1500)) {
			this.database.updateDownsize(this.taskId, this.downloaded);
			this.config.onDownloadProgress(this.task, this.downloaded, this.totalSize);

			this.lastSavedSize = this.downloaded;
			this.lastSaveTime = curtime;
		}
	}

	/**
	 * When downloaded already equals totalSize, the transfer is skipped and only installation
	 * runs; the return value is the byte count reached.
	 */
	public int download() {

		int startPos = this.downloaded;

		if (this.downloaded < this.totalSize) {

			try {

				int dirStat = StorageHelper.ensureDirectories();
				if (dirStat != 4099) {
					throw new RuntimeException(config.getString(R.string.error_sdcard_disabled));
				}

				URL url = new URL(this.url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept",
						"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				conn.setRequestProperty("Accept-Language", "zh-CN");
				conn.setRequestProperty("Referer", this.task.getUrl().toString());
				conn.setRequestProperty("Charset", "UTF-8");
				// The range is inclusive: with totalSize 1000 and startPos 400 the header is
				// bytes=400-999.
				conn.setRequestProperty("Range", "bytes=" + startPos + "-" + (this.totalSize - 1)); // 告诉服务器从startPos开始传
				conn.setRequestProperty("User-Agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				conn.setRequestProperty("Connection", "Keep-Alive");

				InputStream is = conn.getInputStream();
				// A server that ignores the Range header sends the whole file, written from byte 0.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					startPos = this.downloaded = 0;
				}

				byte[] buffer = new byte[4096];
				int offset = 0;

				// A start from zero drops any earlier partial file, so stale bytes past the new
				// data cannot remain.
				if (startPos <= 0) {
					file.delete();
				}

				if (!file.exists()) {
					file.createNewFile();
				}

				// Mode rwd writes each change of file content through to storage synchronously.
				RandomAccessFile raf = new RandomAccessFile(file, "rwd");
				// 移动指针文件从start开始
				raf.seek(startPos);
				// 循环写入
				while ((offset = is.read(buffer, 0, 4096)) != -1 && cancelled == false && paused == false) {
					if (offset > 0) {
						raf.write(buffer, 0, offset);
						this.downloaded += offset;
						this.saveProgress();
					}
				}

				raf.close();
				is.close();

				if (this.cancelled == true) {
					this.file.delete();
				}

				CourseDatabase downloadRecords = config.getDownloadDao();

				if (this.cancelled == false && paused == false) {
					downloadRecords.updateStatus(this.taskId, 4);
				}

				// A pause keeps the last saved offset, which can trail the bytes written; a later
				// Downloader seeks back to it and rewrites the overlap.
				if (this.paused == false) {
					database.updateDownsize(this.taskId, 0);
				}

			} catch (Exception e) {
				this.file.delete();
				this.config.removeTask(this.taskId);

				this.database.markError(this.taskId, 6, e.getMessage());

				e.printStackTrace();
			} finally {
				this.config.onTaskFailed(Integer.valueOf(task.getCourseId()));
			}

		}

		try {
			// A cancelled download has already been deleted and a paused one is incomplete, so
			// neither is installed.
			if (file.exists() && paused == false) {
				CoursePlayer player = new CoursePlayer(config);
				player.setExitActivity(DetailActivity.class);
				player.setAutoPlay(false);
				player.setLogFile(GlobalConfig.appDataDir + "log.txt");

				FileUtils utils = new FileUtils();

				String itemsDir = GlobalConfig.appDataDir + "items/";
				String itemFile = itemsDir + task.getName() + ".dat";
				// Rejects task names that resolve outside items/: "../x" gives items/../x.dat,
				// whose canonical path lies in the data directory itself.
				if (!isInsideDirectory(new File(itemsDir), new File(itemFile))) {
					file.delete();
					throw new IOException("Invalid item id: " + task.getName());
				}

				CollectionStore store = new CollectionStore(GlobalConfig.appDataDir, task.getName());

				if (task.getType() == 8) {
					store.importPackage(file);
				} else {
					utils.scrambleFile(file.getAbsolutePath(), itemFile);
				}

				file.delete();
			}
		} catch (Exception e) {
			// The course was not installed: the download goes and the record is marked failed, as
			// after a failed download.
			file.delete();
			this.database.markError(this.taskId, 6, e.getMessage());
			e.printStackTrace();
		}

		return this.downloaded;
	}

	private static void log(String msg) {
		Log.i("DownloadThread", msg);
	}

	/**
	 * The separator is appended so that a sibling such as items2/ does not pass as inside items/.
	 */
	private static boolean isInsideDirectory(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.startsWith(basePath + File.separator);
	}

}
