/*
 * Asks the server for an order for the selected price, runs the SDK payment for an order on a new
 * thread, and hands out the handler that receives the outcome. The handler sits in a static field,
 * so all instances share it until release drops it.
 */
package com.brarotra.fantasyland.payments.a;

import android.os.Handler;

import com.brarotra.fantasyland.activities.HandlerActivity;
import com.brarotra.fantasyland.payments.PaymentManager;
import com.brarotra.fantasyland.payments.PaymentMethod;
import com.brarotra.fantasyland.server.ServerApi;

public class AlipayPayment implements PaymentMethod {
	
	private static Handler callbackHandler;

	@Override
	public void init(HandlerActivity activity) {
	    this.activity = activity;
    }
	
	@Override
    public void pay(String description)
    {
        ServerApi.requestAlipayOrder(activity, PaymentManager.INSTANCE.getSelectedPrice(), description, new AlipayOrderCallback(this)).execute();
    }
	
	/**
	 * Runs the SDK call on a new thread. The result comes back as a message to handler.
	 */
	final void payAsync(String order, Handler handler)
	{
		new Thread(new AlipayTask(this, order, handler)).start();
	}
	
	@Override
    public boolean isAvailable()
    {
        return true;
    }
	
	@Override
	public void release()
	{
		if (callbackHandler != null)
		{
			callbackHandler = null;
		}
	}
	
	final Handler getHandler()
	{
		// Created lazily, and rebuilt after release. The implicit Handler() constructor binds it
		// to the calling thread's Looper, so the first call must come from a thread that has one.
		if (callbackHandler == null)
		{
			callbackHandler = new AlipayHandler(this);
		}
		
		return callbackHandler;
	}
	
	HandlerActivity activity;
}
