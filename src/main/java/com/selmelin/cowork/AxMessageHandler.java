package com.selmelin.cowork;

import android.os.Handler;
import android.os.Message;

class AxMessageHandler extends Handler {
	
	final AxIMAndroidAPI owner;
	
	AxMessageHandler(AxIMAndroidAPI owner) {
		this.owner = owner; 
	}
	
	/**
	 * Stops the owner's session on the listed codes. Every other code is ignored.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		// Status codes after which the agent session is stopped
		case 3:
		case 8:
		case 662:
		case 664:
		case 669:
			owner.stop();
			break;
		default:
			break;
		}
		
	}
	
}
