/*
 * Draws network or alarm playback video from MainAct.instance.videoBuf, plus a once-per-second
 * statistics caption built from counters this class never updates itself. Until videoWidth and
 * videoHeight are above zero it shows a buffering percentage that climbs over 8 seconds from
 * construction; after that onDraw copies the buffer into a fixed bitmap, calls JniFlushNextRgbImg
 * and scales the picture as LocalPlayView does.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.view.View;

import java.nio.ByteBuffer;

final class NetPlayView extends View {
	static NetPlayView instance;
	Bitmap placeholderBitmap;
	Paint paint;
	Bitmap overlayBitmap;
	AudioTrack audioTrack;
	int displayHeight;
	int viewWidth;
	int audioBufSize;
	long startTime;// 视频缓冲起始时间ms
	private Context playAct;

	Bitmap videoBitmap;// 视频图像层
	byte[] pcmBuffer;
	int pcmFilled;
	int nibbleMask;
	int receivedBytes;
	int frameCounter;// 视频帧计数器
	int lostPackets;
	int lastReceivedBytes;
	int lastFrameCounter;
	int errorCount;
	long lastStatsTime;
	String statsText;
	int videoFrames;

	int statusBits;
	int speedSetting;

	boolean active;
	int videoWidth;
	int videoHeight;
	int decodeErrors;
	int droppedFrames;
	int skippedFrames;
	Rect srcRect;
	Rect dstRect;
	boolean paused;

	public NetPlayView(Context context) {
		super(context);

		placeholderBitmap = null;
		paint = null;
		overlayBitmap = null;
		videoBitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565);
		pcmBuffer = null;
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
		active = false;
		videoWidth = 0;
		videoHeight = 0;
		decodeErrors = 0;
		droppedFrames = 0;
		skippedFrames = 0;
		srcRect = new Rect();
		dstRect = new Rect();
		paused = false;
		// 初始化代码
		setFocusable(true);
		NetPlayView.instance = this;
		this.playAct = context;

		// 清空视频缓冲区
		byte[] vb = MainAct.instance.videoBuf;
		for (int i = 0; i < vb.length; i++)
			MainAct.instance.videoBuf[i] = 0x00;

		// 准备画笔
		this.paint = new Paint();

		// 视频基本参数
		videoWidth = 0;
		videoHeight = 0;
		paused = false;
		startTime = System.currentTimeMillis();
	}

	public void togglePaused() {
		if (this.viewWidth >= this.displayHeight) {
			this.paused = !this.paused;
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 统计信息
		long now = System.currentTimeMillis();
		// The caption is rebuilt only after more than 1000 ms, and the last* fields and
		// lastStatsTime advance with it so the next rate covers just that interval.
		if (now - lastStatsTime > 1000) {		
			String path;
			// Non-alarm playback names the device at MainAct.instance.selectedIndex, which must be
			// a valid apList index with at least one name.
			if(MainAct.instance.alarmPlayback)
				path = "报警视频回放： ";
			else
				path ="网络视频回放： "
							+ MainAct.instance.apList[MainAct.instance.selectedIndex].names[0];

			String str;
			// speedSetting 0, 1, 2, 3 prints as 0, 2, 3, 1; any other value prints a question
			// mark.
			switch (speedSetting) {
			case 0:
				str = "0";
				break;
			case 1:
				str = "2";
				break;
			case 2:
				str = "3";
				break;
			case 3:
				str = "1";
				break;
			default:
				str = "?";
			}
			// The rate is rounded KB/s: 204800 new bytes over 2000 ms gives (204800+512)/1024 =
			// 200, then 200*1000/2000 = 100; on the first pass lastStatsTime is 0, so the divisor
			// is the whole clock value and the rate shows 0. statusBits is then printed as its
			// four bytes from high to low, and since >> 24 keeps the sign, a top byte of 0x80 or
			// more prints negative.
			statsText = path + " : "
					+ (receivedBytes - lastReceivedBytes + 512) / 1024
					* 1000
					/ (now - lastStatsTime)
					+ "KB - "
					+ errorCount
					+ ":"
					+ lostPackets
					+ " lost  "
					+ decodeErrors
					+ ":"
					+ droppedFrames
					+ ":"
					+ skippedFrames
					+ "  "
					+ (frameCounter - lastFrameCounter)
					+ ":"
					+ (statusBits >> 24)
					+ ":"
					+ ((statusBits >> 16) & 0xff)
					+ "  "
					+ str
					+ ":"
					+ ((statusBits >> 8) & 0xff)
					+ ":"
					+ (statusBits & 0xff);
			lastReceivedBytes = receivedBytes;
			lastFrameCounter = frameCounter;
			lastStatsTime = now;
		}
		this.paint.setColor(Color.WHITE);
		this.paint.setTextSize(12.0F);
		if (this.viewWidth < this.displayHeight)
			canvas.drawText(statsText, 0.0F, 14.0F, paint);

		if (videoWidth > 0 && videoHeight > 0) {
			int dh;// 画布高
			int dw;

			// 绘制视频
			if (this.viewWidth < this.displayHeight) {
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
				this.dstRect.set(0, 20, dw, dh + 20); // 画布
			} else {
				this.dstRect.set(0, 0, dw, dh);
			}
			ByteBuffer buffer = ByteBuffer.wrap(MainAct.instance.videoBuf);			
			videoBitmap.copyPixelsFromBuffer(buffer);
			MainAct.instance.JniFlushNextRgbImg();
			canvas.drawBitmap(videoBitmap, srcRect, dstRect, paint);
		} else {
			// 视频缓冲：百分比
			long playTime = now - startTime;
			// After 4000 ms this shows 50%; it holds at 99 from 7920 ms on, and a negative span
			// from a clock change also shows 99.
			long buffrate = playTime * 100 / 8000;
			if (buffrate < 0 || buffrate > 99)
				buffrate = 99;
			String text = "正在缓冲： " + buffrate + "%";
			paint.setColor(Color.WHITE);
			paint.setTextSize(36.0f);
			canvas.drawText(text, viewWidth / 8, 100, paint);
		}
	}
}
