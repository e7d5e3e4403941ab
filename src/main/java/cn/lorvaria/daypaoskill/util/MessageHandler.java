/*
 * Runs the HandlerMission carried in each message's obj on the looper given to the constructor;
 * any other obj type fails the cast.
 */
package cn.lorvaria.daypaoskill.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程执行消息里带的任务
 */
public class MessageHandler extends Handler {

	public interface HandlerMission {
		void exec();
	}

	public MessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		((HandlerMission) msg.obj).exec();
	}
}
