/*
 * Packs and unpacks a recent-list reply in PackData's tagged binary layout: a field-count byte,
 * then a type byte before each field's value. The fields are retcode, version and a vector of
 * RctMsg entries, and each entry packs and unpacks itself through this object's shared cursor.
 * size must cover everything packBody writes, because packData allocates exactly that many bytes.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.FieldType;
import com.alibaba.mobileim.channel.itf.ItfPacker;
import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

import java.util.ArrayList;

//typedef struct tagGetRctListBout
//{ 
//    online((int)retcode);
//    online((long)version);
//    online(vector<struct tagRctMsg>  rctlist);
//} GetRctListBout;
public class ImRspGetrctlist extends PackData implements ItfPacker
{
	public static final int CMD_ID = android.R.attr.windowTitleStyle;
	private int retcode_;//byte = 6,field offset = 6
	private long version_;//byte = 7,field offset = 10
	private ArrayList<RctMsg> rctlist_;//byte = 80,field offset = 18

	public int getRetcode() { return retcode_; }
	public void setRetcode(int retcode) { this.retcode_ = retcode; }
	public long getVersion() { return version_; }
	public void setVersion(long version) { this.version_ = version; }
	public ArrayList<RctMsg> getRctlist() { return rctlist_; }
	public void setRctlist(ArrayList<RctMsg> rctlist) { this.rctlist_ = rctlist; }

		
	////////////////////implement PackData's virtual function ////////////////////

	public int size()// Get size of pack buffer
	{
		// 21 is 1 count byte, 1+4 for retcode, 1+8 for version, and 1+1+4 for the vector's tag,
		// element type and length; each RctMsg adds its own size.
		int len = 21;
		if (rctlist_ != null)
		{
			for(int i = 0; i < rctlist_.size(); i++){
		    	len += rctlist_.get(i).size();
			}
		}
	
		// Rounded up to a multiple of 8; for example, 21 becomes 24.
		if(len%8 != 0)
			len += 8 - len%8;
		return  len;
	}
	
	private void packBody()// Body pack
	{
		setOutCursor(0);
		packByte((byte)3);// field count
		packByte((byte)6);//byte = 6,field offset = 6
		packInt(retcode_);
		packByte((byte)7);//byte = 7,field offset = 10
		packLong(version_);
		packByte((byte)80);//byte = 80,field offset = 18
		packByte((byte)9);
		
    	//自动逻辑判断vector是否为空
        if (rctlist_ == null){
        	// A null list is written as length 0, so it unpacks as an empty list rather than null.
        	packInt(0);
    	}else{
    	   	int vecLen = rctlist_.size();
    		packInt(vecLen);
    		for(int i = 0; i < rctlist_.size(); i++){
    			rctlist_.get(i).packData(this);
    		}
		}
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
			// Fewer than 3 fields returns 3, and any wrong type tag below returns 5.
			if (number < 3)
				return 3;
			FieldType fieldType;
	
			
			fieldType = unpackFieldType();
			if (fieldType.baseType_ != 6)
				return 5;
			retcode_=unpackInt();
			
			
			fieldType = unpackFieldType();
			if (fieldType.baseType_ != 7)
				return 5;
			version_=unpackLong();
			
			
			fieldType = unpackFieldType();
			if (fieldType.baseType_ != 80)
				return 5;
		    int size2 = unpackInt();
		    // A count above 10*1024*1024 raises PackException 3, which is caught below and
		    // returned as the result.
		    if (size2 > 10*1024*1024)
	            throw new PackException(3, "PACK_LENGTH_ERROR");
			rctlist_ = new ArrayList<RctMsg>(size2);
		    for (int i=0; i<size2; i++)
	        {
		    	RctMsg tmpVal = new RctMsg();
		    	tmpVal.unpackData(this);
				rctlist_.add(tmpVal);
	        }
			
		}
		catch (PackException pex)
		{
			pex.printStackTrace();
			ret = pex.getErrcode();
		}
		catch (Exception ex) 
		{
			// Any other exception returns 7; fields read before the failure keep their new values.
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
