/*
 * Forwards every message, whatever its what code, to MainAct.dispatchJniMessage on this handler's
 * thread.
 */
package com.pelsavex.ipBroad;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler
{
	final MainAct activity;

	MessageHandler(MainAct base)
	{activity=base;}

	@Override
	public final void handleMessage(Message msg)
	{activity.dispatchJniMessage(msg);}
}
