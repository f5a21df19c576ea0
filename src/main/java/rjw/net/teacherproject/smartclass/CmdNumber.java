/*
 * Groups the protocol's int command numbers and two shared settings as public static, non-final
 * fields, so any class can read or reassign them. Names with C2S mark client-to-server requests,
 * and names with S2C mark server-to-client responses or notices. Most start/stop features pair a
 * request with a response one higher, plus a notice in the 0xBBx range.
 */
package rjw.net.teacherproject.smartclass;

/**
 * 消息协议命令号 -1:默认 9999:两端其他协议
 */
public class CmdNumber {
	/**
	 * Holds 8192, which is 8 KiB; because the field is static and non-final, its value can be
	 * changed at runtime.
	 */
	public static int buffer_size = 8192;

	/**
	 * Starts at 1, and because it is static and non-final, every reader of CmdNumber shares the
	 * same value.
	 */
	public static int seqid = 1;
	public static int DEFAULT = -1;

	public static int MSGCMD_BOTH_PING = 0x0;
	public static int MSGCMD_BOTH_OTHER = 9999;
	public static int MSGCMD_C2S_LOGIN_REQ = 0x1;
	public static int MSGCMD_S2C_LOGIN_RESP = 0x2;
	public static int MSGCMD_S2C_KICKOUT_NOTICE = 0x3EB;
	public static int MSGCMD_S2C_SETAPPLIST_NOTICE = 0x3FE;
	public static int MSGCMD_C2S_SETQD_REQ = 0x5;
	public static int MSGCMD_C2S_SETLOCKSCREEN_REQ = 0x11;
	public static int MSGCMD_C2S_PUBLISHQUES_REQ = 0x19;
	public static int MSGCMD_C2S_GETAPPLIST_REQ = 0x23;
	public static int MSGCMD_C2S_HANDLEAPP_REQ = 0x27;

	/**
	 * The QD start request is 0x7D1, and its stop request 0x7D3 gets response 0x7D4, which is the
	 * request plus one; the stop notice sits apart at 0xBBA.
	 */
	public static int MSGCMD_C2S_STARTQD_REQ = 0x7D1;
	public static int MSGCMD_S2C_STOPQD_NOTICE = 0xBBA;
	public static int MSGCMD_C2S_STOPQD_REQ = 0x7D3;
	public static int MSGCMD_S2C_STOPQD_RESP = 0x7D4;

	public static int MSGCMD_C2S_STARTRANDOM_REQ = 0x7D5;
	public static int MSGCMD_S2C_STARTRANDOM_NOTICE = 0xBBB;
	public static int MSGCMD_S2C_STARTRANDOM_RESP = 0x7D6;
	public static int MSGCMD_C2S_STOPRANDOM_REQ = 0x7D7;
	public static int MSGCMD_S2C_STOPRANDOM_NOTICE = 0xBBC;
	public static int MSGCMD_S2C_STOPRANDOM_RESP = 0x7D8;

	// 自动断电
	public static int MSGCMD_C2S_STARTSHUTDOWN_REQ = 0x7DD;
	public static int MSGCMD_S2C_STARTSHUTDOWN_NOTICE = 0xBBF;
	public static int MSGCMD_S2C_STARTSHUTDOWN_RESP = 0x7DE;
	public static int MSGCMD_C2S_STOPSHUTDOWN_REQ = 0x7DF;
	public static int MSGCMD_S2C_STOPSHUTDOWN_RESP = 0x7E0;

	// 屏幕锁定
	public static int MSGCMD_C2S_STARTLOCKSCREEN_REQ = 0x7D9;
	public static int MSGCMD_S2C_STARTLOCKSCREEN_NOTICE = 0xBBD;
	public static int MSGCMD_S2C_STARTLOCKSCREEN_RESP = 0x7DA;
	public static int MSGCMD_C2S_STOPLOCKSCREEN_REQ = 0x7DB;
	public static int MSGCMD_S2C_STOPLOCKSCREEN_NOTICE = 0xBBE;
	public static int MSGCMD_S2C_STOPLOCKSCREEN_RESP = 0x7DC;

	// 录屏回放
	public static int MSGCMD_C2S_STARTRECORDSCREEN_REQ = 0x7E1;
	public static int MSGCMD_S2C_STARTRECORDSCREEN_NOTICE = 0xBC1;
	public static int MSGCMD_S2C_STARTRECORDSCREEN_RESP = 0x7E2;
	public static int MSGCMD_C2S_STOPRECORDSCREEN_REQ = 0x7E3;

}
