/*
 * Draws file-playback video for LocalPlayAct from MainAct.instance.videoBuf and holds the
 * AudioRecord and AudioRecordThread used for capture. Each onDraw copies that buffer into a fixed
 * bitmap, calls JniFlushNextRgbImg and scales the picture; viewWidth and displayHeight, never
 * assigned in this class, pick portrait layout with a caption or full-view landscape.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.view.View;

import java.nio.ByteBuffer;

final class LocalPlayView extends View {
	static LocalPlayView instance;
	Bitmap placeholderBitmap;
	Paint paint;
	Bitmap overlayBitmap;
	int audioBufSize;
	AudioTrack audioTrack;
	AudioRecord audioRecord;
	private LocalPlayAct localPlayAct;

	AudioRecordThread recordThread;// 音频录制子线程
	PlaybackState playbackState;

	Bitmap videoBitmap;// 视频图像层
	byte[] pcmBuffer;
	int pcmFilled;
	int nibbleMask;

	int receivedBytes;
	int frameCounter;
	int lostPackets;
	int lastReceivedBytes;
	int lastFrameCounter;
	int errorCount;

	long lastStatsTime;
	String statsText;
	int videoFrames;
	boolean recording;

	int displayHeight;
	int viewWidth;

	int videoWidth;
	int videoHeight;
	int decodeErrors;
	int droppedFrames;
	int skippedFrames;
	Rect srcRect;
	Rect dstRect;
	boolean paused;

	public LocalPlayView(Context context) {
		super(context);

		placeholderBitmap = null;
		paint = null;
		overlayBitmap = null;
		// At RGB_565's two bytes per pixel the bitmap needs 1280 x 720 x 2 = 1,843,200 bytes from
		// videoBuf; copyPixelsFromBuffer throws if the buffer holds fewer.
		videoBitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565);
		pcmBuffer = null;
		audioBufSize = 0;
		pcmFilled = 0;
		nibbleMask = 0x0f0f0f0f;
		receivedBytes = 0;
		frameCounter = 0;
		lostPackets = 0;
		lastReceivedBytes = 0;
		lastFrameCounter = 0;
		errorCount = 0;
		lastStatsTime = 0L;
		statsText = "";
		videoFrames = 0;
		recording = false;
		videoWidth = 0;
		videoHeight = 0;
		decodeErrors = 0;
		droppedFrames = 0;
		skippedFrames = 0;
		srcRect = new Rect();
		dstRect = new Rect();
		paused = false;
		// 初始化代码
		this.setFocusable(true);
		LocalPlayView.instance = this;
		this.localPlayAct = (LocalPlayAct) context;

		// 清空视频缓冲区
		byte[] videoBuf = MainAct.instance.videoBuf;
		for (int i = 0; i < videoBuf.length; i++)
			MainAct.instance.videoBuf[i] = 0x00;

		// 准备画笔
		this.paint = new Paint();

		// The thread is only created here; audioRecord must be assigned before it starts, since
		// run calls startRecording on it first.
		recordThread = new AudioRecordThread(this);
		playbackState = new PlaybackState(this);
		this.playbackState.reset();

		// 视频基本参数
		videoWidth = 0;
		videoHeight = 0;
		paused = false;
	}

	public void togglePaused() {
		// With both fields still 0 the comparison holds, so pausing is allowed until a portrait
		// size is set.
		if (this.viewWidth >= this.displayHeight) {
			this.paused = !this.paused;
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 统计信息
		long now = System.currentTimeMillis();
		// The caption is rebuilt when over 1000 ms have passed since lastStatsTime, stripping the
		// storage path prefix from the file path.
		if (now - lastStatsTime > 1000) {
			statsText = "录像回放： "
					+ " "
					+ MainAct.instance.playFilePath.replace(
							MainAct.getStoragePath(), "") + "  " + videoWidth
					+ "x" + videoHeight;
		}
		this.paint.setColor(Color.WHITE);
		this.paint.setTextSize(12.0F);

		if (this.viewWidth < this.displayHeight)
			canvas.drawText(statsText, 0.0F, 14.0F, paint);

		if (videoWidth > 0 && videoHeight > 0) {
			int dh, dw;// 画布高

			// 绘制视频
			if (this.viewWidth < this.displayHeight) {
				// With a 480 px width, a 352x288 video gets dh = 480*288/352 = 392; widths of 704
				// or more use 704x576 proportions, 480*576/704 = 392 after integer division.
				if (videoWidth < 704) {
					dw = this.viewWidth;
					dh = this.viewWidth * videoHeight / videoWidth;
				} else {
					dw = this.viewWidth;
					dh = this.viewWidth * 576 / 704;
				}
			} else {
				dh = getHeight();
				dw = getWidth();
			}
			this.paint.setDither(true);
			this.paint.setFilterBitmap(true);
			this.srcRect.set(0, 0, videoWidth, videoHeight);

			if (this.viewWidth < this.displayHeight) {
				// The 20 px offset leaves room for the caption whose baseline is at y = 14.
				this.dstRect.set(0, 20, dw, dh + 20); // 画布
			} else {
				this.dstRect.set(0, 0, dw, dh);
			}
			ByteBuffer buffer = ByteBuffer.wrap(MainAct.instance.videoBuf);
			videoBitmap.copyPixelsFromBuffer(buffer);
			MainAct.instance.JniFlushNextRgbImg();
			canvas.drawBitmap(videoBitmap, srcRect, dstRect, paint);
		}
	}
}
