/*
 * Abstract base for dynamic messages that adds business fields: type, uuid, op type, origin
 * message id, business account and title. They are public fields, also exposed through the
 * IDynamicPackerMsg getters and setters. Every constructor defers row loading to Message.
 */
package com.alibaba.mobileim.lib.model.message;

import android.database.Cursor;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.message.dynamic.IDynamicPackerMsg;

import java.io.Serializable;

public abstract class DynamicMessage extends Message implements IDynamicPackerMsg,Serializable{

	public DynamicMessage(Cursor cur) {
		super(cur);
	}
	
	public DynamicMessage(Cursor cur,EgoAccount obtain){
		super(cur,obtain);
	}


	public DynamicMessage(){
	}
	
	public  String bizType;

    public  String bizUuid;

    public  String opType;

    public  String originMsgId;

    /** 业务账号  */
    public  String bizAccount = "111111" ;

    public  String title;


    @Override
    public void setBizType(String bizType){
        this.bizType=bizType;
    }

    @Override
    public void setBizUuid(String bizUuid){
        this.bizUuid=bizUuid;
    }

    @Override
    public void setOpType(String opType){
        this.opType=opType;
    }

    @Override
    public void setOriginMsgId(String originMsgId){
        this.originMsgId=originMsgId;
    }

    @Override
    public void setTitle(String title){
        this.title=title;
    }

    @Override
    public String getBizType(){
        return bizType;
    }

    @Override
    public String getBizUuid(){
        return bizUuid;
    }

    @Override
    public String getOpType(){
        return opType;
    }

    @Override
    public String getOriginMsgId(){
        return originMsgId;
    }

    @Override
    public String getTitle(){
        return title;
    }

	@Override
	public String getBizAccount() {
		return bizAccount;
	}
	
	@Override
	public void setBizAccount(String account){
		bizAccount = account;
	}
	
	/**
	 * 随机设置一个模拟的业务账号
	 */
	private void mockBizAccount(){
		if(Math.random()<=0.5){
			bizAccount = "cnhhupantestuser1";
		}else{
			bizAccount = "cnhhupantestuser2";
		}
	}
	
}
