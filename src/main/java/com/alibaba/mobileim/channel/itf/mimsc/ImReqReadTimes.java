package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.FieldType;
import com.alibaba.mobileim.channel.itf.ItfPacker;
import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

import java.util.ArrayList;

//typedef struct tagImReqReadUnreadTimes
//{ 
//    online((int)max);
//    online((int)flag);
//    online(vector<long(4)>  biz);
//    online((long)version);
//} ImReqReadUnreadTimes;
public class ImReqReadTimes extends PackData implements ItfPacker
{
	public static final int CMD_ID = 16777745; //0x1000211
	private int maxRecords_ = 20;//byte = 6,field offset = 6
	private int flag_ = 0;//byte = 6,field offset = 10
	private ArrayList<Long> bizIds_;//byte = 80,field offset = 14
	private long version_ = 0L;//byte = 7,field offset = 18

	public int getMaxRecords() { return maxRecords_; }
	public void setMaxRecords(int max) { this.maxRecords_ = max; }
	public int getFlag() { return flag_; }
	public void setFlag(int flag) { this.flag_ = flag; }
	public ArrayList<Long> getBizIds() { return bizIds_; }
	public void setBizIds(ArrayList<Long> bizIds) { this.bizIds_ = bizIds; }
	public long getVersion() { return version_; }
	public void setVersion(long version) { this.version_ = version; }

		
	////////////////////implement PackData's virtual function ////////////////////

	public int size()// Get size of pack buffer
	{
		// Worked size: three biz ids give 26 + 8*3 = 50, rounded up to 56.
		int len = 26;
		if (bizIds_ != null)
		{
			// each id is packed as a long
			len += 8*bizIds_.size();
		}
	
		if(len%8 != 0)
			len += 8 - len%8;
		return  len;
	}
	
	private void packBody()// Body pack
	{
		setOutCursor(0);
		packByte((byte)4);// field count
		packByte((byte)6);//byte = 6,field offset = 6
		packInt(maxRecords_);
		packByte((byte)6);//byte = 6,field offset = 10
		packInt(flag_);
		packByte((byte)80);//byte = 80,field offset = 14
		packByte((byte)6);
		
    	//自动逻辑判断vector是否为空
        if (bizIds_ == null){
        	// A null bizIds_ is packed as count 0, the same bytes as an empty list.
        	packInt(0);
    	}else{
    	   	int vecLen = bizIds_.size();
    		packInt(vecLen);
    		for(int i = 0; i < bizIds_.size(); i++){
    			// Each Long is auto-unboxed, so a null element throws NullPointerException.
    			packLong(bizIds_.get(i));
    		}
		}
    	packByte((byte)7);//byte = 7,field offset = 18
		packLong(version_);
	}
	
	@Override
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
			// Trailing fields may be missing. Zero fields returns 0 and keeps the defaults. Each
			// higher count reads one more field, in order.
			if (number < 1)
				return 0;
			FieldType fieldType;
	
			
			fieldType = unpackFieldType();
			if (fieldType.baseType_ != 6)
				return 5;
			maxRecords_=unpackInt();
			
			
			if(number>=2){
				fieldType = unpackFieldType();
				if (fieldType.baseType_ != 6)
					return 5;
				flag_=unpackInt();
				
				
				if(number>=3){
					fieldType = unpackFieldType();
					if (fieldType.baseType_ != 80)
						return 5;
				    int size3 = unpackInt();
				    // The PackException catch below is empty. An oversized count returns 0 and
				    // keeps any fields already read.
				    if (size3 > 10*1024*1024)
			            throw new PackException(3, "PACK_LENGTH_ERROR");
					// bizIds_ is replaced with a new list.
					bizIds_ = new ArrayList<Long>(size3);
				    for (int i=0; i<size3; i++)
		            {
				    	Long tmpVal;
				    	tmpVal = new Long(unpackLong());
						bizIds_.add(tmpVal);
		            }
					
					
					if(number>=4){
						fieldType = unpackFieldType();
						if (fieldType.baseType_ != 7)
							return 5;
						version_=unpackLong();
						
					}
					
				}
				
			}
			
		}
		catch (PackException pex)
		{
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			ret = 7;
		}
		
		return ret;
	}
	
	@Override
	public int unpackData(byte[] unpackBuff){//implement PackData's virtual function, unpack buffer
		return unpackBody(unpackBuff);
	}

}
