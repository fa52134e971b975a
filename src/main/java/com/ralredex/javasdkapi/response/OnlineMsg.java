/*
 * Stands alone rather than extending BaseResponse, and holds a state description, a translation
 * status text and a message type for one online message.
 */
package com.ralredex.javasdkapi.response;

public class OnlineMsg{

	/**
	 * 错误码、状态等描述信息
	 */
	private String state;

	/**
	 * 翻译状态
	 */
	private String transMsg;

	/**
	 * 消息类型
	 */
	private Integer msgType;

	/**
	 * Each constructor fills a longer prefix of state, transMsg and msgType in that order, and any
	 * field it does not take stays null.
	 */
	public OnlineMsg() {}
	public OnlineMsg(String state){
		this.state = state;
	}

	public OnlineMsg(String state, String transMsg) {
		this.state = state;
		this.transMsg = transMsg;
	}

	public OnlineMsg(String state, String transMsg, Integer msgType) {
		this.state = state;
		this.transMsg = transMsg;
		this.msgType = msgType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTransMsg() {
		return transMsg;
	}

	public void setTransMsg(String transMsg) {
		this.transMsg = transMsg;
	}

	public Integer getMsgType() {
		return msgType;
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}


}
