/*
 * Holds one media file entry for listing: its local photo and video paths, its name, a completion
 * mode and load progress, an optional bitmap, and also a public SD path, a duration and a size.
 * One constructor fills only the name and bitmap, the other the paths, name, mode and progress;
 * everything else is set afterwards through setters or the public fields. Several accessors come
 * in two spellings that share one field.
 */
package com.renberio.ultradronenew;

import android.graphics.Bitmap;

public class ScanImage {
	private String photoPath;   //图片本地地址
	private String videoPath;   //视频本地地址
	private String filename;    //文件名称
	private int completemode;   //读取完毕类型
	private int loadprogress;
	private Bitmap bitmap;
	public String mSdPath;
	public int nDuration;
	private int nSize;
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	/**
	 * photoPath, videoPath and the int fields stay at null and 0 here.
	 */
	public ScanImage(String fileName, Bitmap bitmap) {
		this.filename = fileName;
		this.bitmap = bitmap;
	}
	
	public ScanImage(String photoPath, String videoPath, String filename, 
			int completemode, int loadprogress) {
		this.photoPath   = photoPath;
		this.videoPath   = videoPath;
		this.filename    = filename;
		this.completemode= completemode;
		this.loadprogress= loadprogress;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getFilename() {
		return filename;
	}
	public void setLoadprogress(int loadprogress) {
		this.loadprogress = loadprogress;
	}
	public int getLoadprogress() {
		return loadprogress;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setnSize(int nSize) {
		this.nSize = nSize;
	}
	public int getnSize() {
		return nSize;
	}
	public String getVideoPath() {
		return videoPath;
	}
	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
	/**
	 * Uses the same field as getFilename and setFilename.
	 */
	public String getFileName() {
		return filename;
	}
	public void setFileName(String filename) {
		this.filename = filename;
	}
	/**
	 * The Loadmode accessors read and write completemode.
	 */
	public int getLoadmode() {
		return completemode;
	}
	public void setLoadmode(int completemode) {
		this.completemode = completemode;
	}
	/**
	 * Uses the same field as getLoadprogress and setLoadprogress.
	 */
	public int getLoadProgress() {
		return loadprogress;
	}
	public void setLoadProgress(int loadprogress) {
		this.loadprogress = loadprogress;
	}
	/**
	 * Uses only photoPath, and gives 0 while it is null, as after the (fileName, bitmap)
	 * constructor.
	 */
	@Override
	public int hashCode() {
		return getPhotoPath() == null ? 0 : getPhotoPath().hashCode();
	}
}
