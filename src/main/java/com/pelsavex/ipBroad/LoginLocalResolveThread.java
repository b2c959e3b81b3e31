package com.pelsavex.ipBroad;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class LoginLocalResolveThread extends Thread
{
	final LoginLocalAct activity;

	LoginLocalResolveThread(LoginLocalAct paramLoginLocalAct)
	{
		this.activity = paramLoginLocalAct;
	}

	/**
	 * Resolves localServerIp off the UI thread and takes the first address. On failure serverIp
	 * keeps its old value, and access$100 still runs.
	 */
	public final void run()
	{
		try
		{
			LoginLocalAct.serverIp = InetAddress.getAllByName(LoginLocalAct.localServerIp)[0].getHostAddress();
		}
		catch (UnknownHostException localUnknownHostException)
		{
			localUnknownHostException.printStackTrace();
		}

		LoginLocalAct.access$100(this.activity);
	}
}
