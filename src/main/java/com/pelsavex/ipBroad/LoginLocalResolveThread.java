package com.pelsavex.ipBroad;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class LoginLocalResolveThread extends Thread
{
	final LoginLocalAct activity;

	LoginLocalResolveThread(LoginLocalAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Resolves localServerIp off the UI thread and takes the first address. On failure serverIp
	 * keeps its old value, and loginOnUiThread still runs.
	 */
	public final void run()
	{
		try
		{
			LoginLocalAct.serverIp = InetAddress.getAllByName(LoginLocalAct.localServerIp)[0].getHostAddress();
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}

		LoginLocalAct.loginOnUiThread(this.activity);
	}
}
