package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.FieldType;
import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

//typedef struct tagImNtfConfig
//{ 
//    string data;
//} ImNtfConfig;
public class ImNtfConfig extends PackData
{
	public static final int CMD_ID = 16908384; //0x1020060
	private String data_;//byte = 64,field offset = 6

	public String getData() { return data_; }
	public void setData(String data) { this.data_ = data; }

		
	////////////////////implement PackData's virtual function ////////////////////

	public int size()// Get size of pack buffer
	{
		// Worked size: a 3-byte data_ gives 6 + (4 + 3) = 13.
		int len = 6;
		len += stringLen(data_); //string var len = 4 + actual len
	
		// The size is rounded up to a multiple of 8, for example 13 becomes 16. The buffer may be
		// longer than the bytes written.
		if(len%8 != 0)
			len += 8 - len%8;
		return  len;
	}
	
	private void packBody()// Body pack
	{
		setOutCursor(0);
		packByte((byte)1);// field count
		packByte((byte)64);//byte = 64,field offset = 6
		packString(data_);
	}
	
	public byte[] packData()// Get pack buffer
	{
		byte[] packBuff = new byte[size()];
			
		resetOutBuff(packBuff);
		packBody();
		
		return packBuff;
	}
	
	private int unpackBody(byte[] unpackBuff){
		// Body unpack
		int ret = 0;
		try
		{
			resetInBuff(unpackBuff);
			int number = unpackByte();
			// Return codes: 3 for too few fields, 5 for a wrong type byte, the PackException's own
			// code, 7 for other exceptions, and 0 on success.
			if (number < 1)
				return 3;
			FieldType fieldType;
	
			
			fieldType = unpackFieldType();
			// Type byte 64 comes before a string, the same as in packBody.
			if (fieldType.baseType_ != 64)
				return 5;
			data_=unpackString();
			
		}
		catch (PackException pex)
		{
			pex.printStackTrace();
			ret = pex.getErrcode();
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			ret = 7;
		}
		
		return ret;
	}
	
	public int unpackData(byte[] unpackBuff){//implement PackData's virtual function, unpack buffer
		return unpackBody(unpackBuff);
	}

}
