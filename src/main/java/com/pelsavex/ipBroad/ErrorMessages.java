/*
 * Turns numeric error codes into display text and classifies code bands by range. describeError
 * maps each code through one switch. A few codes resolve a string resource through resolveString,
 * which borrows whichever login or main activity instance is alive. The others use fixed text or
 * fall back to the number itself. The band checks use exclusive bounds: for the camera band, 16
 * and 31 fall outside while 17 and 30 fall inside, and the other two bands work the same way.
 */
package com.pelsavex.ipBroad;

public final class ErrorMessages
{
	/**
	 * 返回错误码是否位于A区间(17~30)
	 * Returns whether the code band (device type) is a camera's (17..30)
	 */
	public static boolean isCameraBand(int iCodeBand)
	{return iCodeBand>16 && iCodeBand<31;}

	/**
	 * 返回错误码是否位于B区间(33~46)
	 * Returns whether the code band (device type) is a recorder's (33..46)
	 */
	public static boolean isRecorderBand(int iCodeBand)
	{return iCodeBand>32 && iCodeBand<47;}

	/**
	 * 返回错误码是否位于C区间(49~62)
	 * Returns whether the code band (device type) is a controller's (49..62)
	 */
	public static boolean isControllerBand(int iCodeBand)
	{return iCodeBand>48 && iCodeBand<63;}

	/**
	 * 返回一个错误信息字符串
	 * Returns a string describing the specified error
	 */
	public static String describeError(int iErrorCode)
	{
		// Every branch, including default, assigns this, so the method never returns null.
		String sResult=null;
		switch(iErrorCode)
		{
		// Codes backed by a string resource follow the app's locale. -1101 and -126 share one
		// resource, and -127, -103 and -102 share another.
		case -1101:	sResult=resolveString(R.string.ErrCnnTimeout); break;
		case -1022:	sResult="打开本地文件错误"; break;
		case -1021:	sResult="连接帐号服务器超时"; break;
		case -1020:	sResult="获取帐号服务器IP失败"; break;
		case -1019:	sResult="内存不足"; break;
		case -1018:	sResult="资源未初始化"; break;
		case -1017:	sResult="连接WIFI网络超时"; break;
		case -1016:	sResult="查找JAVA类错误"; break;
		case -1015:	sResult="磁盘已满"; break;
		case -1014:	sResult="AP无连接"; break;
		case -1013:	sResult="打开AV解码器失败"; break;
		case -1012:	sResult="文件数据不正确"; break;
		case -1011:	sResult="文件头不正确"; break;
		case -1010:	sResult="文件大小不正确"; break;
		case -1009:	sResult="打开文件失败"; break;
		case -1008:	sResult="资源已被占用"; break;
		case -1007:	sResult=resolveString(R.string.ErrRecvData); break;
		case -1006:	sResult="连接媒体服务器超时"; break;
		case -1005:	sResult="连接区域服务器超时"; break;
		case -1004:	sResult="获取区域服务器IP失败"; break;
		case -1003:	sResult="参数无效"; break;
		case -1002:	sResult="初始化 UDP Socket 失败"; break;
		case -1001:	sResult="初始化JAVA虚拟机失败"; break;

		// Codes -516 through -501 have no message and come back as their decimal text. For
		// example, -505 gives "-505".
		case -516: case -515: case -514: case -513:
		case -512: case -511: case -510: case -509:
		case -508: case -507: case -506: case -505:
		case -504: case -503: case -502: case -501:
			sResult=iErrorCode+"";
			break;

		// Codes -313 through -301 are handled the same way, returning just the number as text.
		case -313: case -312: case -311: case -310:
		case -309: case -308: case -307: case -306:
		case -305: case -304: case -303: case -302:
		case -301:
			sResult=iErrorCode+"";
			break;

		// Several codes in this block and the next map to identical text, so a message alone does
		// not identify which code produced it.
		case -217:	sResult="临时密码不正确"; break;
		case -216:	sResult="帐号或密码不正确"; break;
		case -215:	sResult="帐号或电子邮箱不正确"; break;
		case -214:	sResult="主控设备数量已达最大"; break;
		case -213:	sResult="无效的请求流程"; break;
		case -212:	sResult="帐号或密码不正确"; break;
		case -211:	sResult="帐号或密码不正确"; break;
		case -210:	sResult="此主控序列号所注册帐号数量已达最大"; break;
		case -209:	sResult="参数不正确"; break;
		case -208:	sResult="手机没有登录"; break;
		case -207:	sResult="手机连接数量已达到最大"; break;
		case -206:	sResult="登录AP验证失败"; break;
		case -205:	sResult="登录媒体服务器验证失败"; break;
		case -204:	sResult="设备不在线"; break;
		case -203:	sResult="没有媒体服务器"; break;
		case -202:	sResult="时间超期"; break;
		case -201:	sResult="序列号无效"; break;

		case -134:	sResult="已达最大锁定数量"; break;
		case -133:	sResult="无录像文件"; break;
		case -132:	sResult="文件数据不正确"; break;
		case -131:	sResult="操作不允许"; break;
		case -130:	sResult="OSD不能重叠"; break;
		case -129:	sResult=resolveString(R.string.ErrFilePath); break;
		case -128:	sResult="操作繁忙"; break;
		case -127:	sResult=resolveString(R.string.ErrNamePswd); break;
		case -126:	sResult=resolveString(R.string.ErrCnnTimeout); break;
		case -125:	sResult="软件版本不正确"; break;
		case -124:	sResult="产品类型不正确"; break;
		case -123:	sResult="升级类型不正确"; break;
		case -122:	sResult="内存不足"; break;
		case -121:	sResult="用户已登录"; break;
		case -120:	sResult="文件头不正确"; break;
		case -119:	sResult="文件大小不正确"; break;
		case -118:	sResult="资源不足"; break;
		case -117:	sResult="存储未接入"; break;
		case -116:	sResult="不支持存储"; break;
		case -115:	sResult="文件类型不正确"; break;
		case -114:	sResult="文件大小溢出"; break;
		case -113:	sResult="通道没打开"; break;
		case -112:	sResult="资源已被占用"; break;
		case -111:	sResult="打开文件失败"; break;
		case -110:	sResult="已达最大下载数量"; break;
		case -109:	sResult="参数不正确"; break;
		case -108:	sResult="用户不存在"; break;
		case -107:	sResult="用户已存在"; break;
		case -106:	sResult="用户列表已满"; break;
		case -105:	sResult="通道号不正确"; break;
		case -104:	sResult="权限不足"; break;
		case -103:	sResult=resolveString(R.string.ErrNamePswd); break;
		case -102:	sResult=resolveString(R.string.ErrNamePswd); break;
		case -101:	sResult="AP连接数量已达最大"; break;

		// Any code not listed, including zero and positive values, also returns its number as
		// text.
		default:
			sResult=iErrorCode+"";
			break;
		}
		return sResult;
	}

	/**
	 * Looks up a string resource through the first activity whose static instance is set, checking
	 * in the fixed order LoginLocalAct, LoginCloudAct, MainAct.
	 */
	private static String resolveString(int id)
	{
		// When no instance is set, the numeric resource id is returned as text instead, so callers
		// still get a non-null string.
		if(LoginLocalAct.instance!=null)
			return LoginLocalAct.instance.getString(id);
		else if(LoginCloudAct.instance!=null)
			return LoginCloudAct.instance.getString(id);
		else if(MainAct.instance!=null)
			return MainAct.instance.getString(id);
		else
			return id+"";
	}
}
