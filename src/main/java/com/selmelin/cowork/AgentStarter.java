/*
 * Background task started by start2 that passes the owner's camera name to native code, then
 * starts the agent with the owner's stored fields.
 */
package com.selmelin.cowork;

class AgentStarter implements Runnable {

	final AxIMAndroidAPI owner;
	
	AgentStarter(AxIMAndroidAPI owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.jSetCameraDeviceName(owner.cameraName);
		owner.jStartAgent(owner.serverHost, owner.serverPort,
				owner.loginName, owner.password, owner.userRole, owner.agentAccount, owner.displayName, owner.extraInfo, owner.agentFlag);
	}
	
}
