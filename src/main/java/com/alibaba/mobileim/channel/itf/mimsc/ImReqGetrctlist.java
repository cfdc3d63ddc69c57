package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.FieldType;
import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

import java.util.ArrayList;
import java.util.List;

//typedef struct tagImReqGetRctList
//{ 
//    online((long)version);
//    online((int)count);
//    online((int)flag);
//    online(vector<string(4)>  site);
//    online((string)out);
//} ImReqGetRctList;
public class ImReqGetrctlist extends PackData
{
	public static final int CMD_ID = 16777307; //0x100005b
	private long version_;//byte = 7,field offset = 6
	private int count_;//byte = 6,field offset = 14
	/**
	 * The default flag of 2 is sent unless setFlag changes it.
	 */
	private int flag_ = 2;//byte = 6,field offset = 18
	private List<String> site_;//byte = 80,field offset = 22
	/**
	 * The default "mobile" is sent unless setOut changes it.
	 */
	private String out_ = "mobile";//byte = 64,field offset = 26

	public long getVersion() { return version_; }
	public void setVersion(long version) { this.version_ = version; }
	public int getCount() { return count_; }
	public void setCount(int count) { this.count_ = count; }
	public int getFlag() { return flag_; }
	public void setFlag(int flag) { this.flag_ = flag; }
	public List<String> getSite() { return site_; }
	public void setSite(List<String> site) { this.site_ = site; }
	public String getOut() { return out_; }
	public void setOut(String out) { this.out_ = out; }

		
	////////////////////implement PackData's virtual function ////////////////////

	public int size()// Get size of pack buffer
	{
		// Worked size: two 3-character sites plus "mobile" give 31 + 4*2 + 7*2 + 10 = 63, rounded
		// up to 64.
		int len = 31;
		if (site_ != null)
		{
			len += 4*site_.size();
			for(int i = 0; i < site_.size(); i++){
		   	    len += stringLen(site_.get(i));		    	
		    }
		}
		len += stringLen(out_); //string var len = 4 + actual len
	
		if(len%8 != 0)
			len += 8 - len%8;
		return  len;
	}
	
	private void packBody()// Body pack
	{
		setOutCursor(0);
		packByte((byte)5);// field count
		packByte((byte)7);//byte = 7,field offset = 6
		packLong(version_);
		packByte((byte)6);//byte = 6,field offset = 14
		packInt(count_);
		packByte((byte)6);//byte = 6,field offset = 18
		packInt(flag_);
		packByte((byte)80);//byte = 80,field offset = 22
		// The vector header is type 80, then the element type 64, then the count.
		packByte((byte)64);//string var len = 4 + actual len
		
    	//自动逻辑判断vector是否为空
        if (site_ == null){
        	// A null site_ is packed as count 0, the same bytes as an empty list.
        	packInt(0);
    	}else{
    	   	int vecLen = site_.size();
    		packInt(vecLen);
    		for(int i = 0; i < site_.size(); i++){
    			packString(site_.get(i));
    		}
		}
    	packByte((byte)64);//byte = 64,field offset = 26
		packString(out_);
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
			// At least five fields are required. Fields after the fifth are not read.
			if (number < 5)
				return 3;
			FieldType fieldType;
	
			
			fieldType = unpackFieldType();
			if (fieldType.baseType_ != 7)
				return 5;
			// Fields must be read in exactly the order packBody writes them.
			version_=unpackLong();
			
			
			fieldType = unpackFieldType();
			if (fieldType.baseType_ != 6)
				return 5;
			count_=unpackInt();
			
			
			fieldType = unpackFieldType();
			if (fieldType.baseType_ != 6)
				return 5;
			flag_=unpackInt();
			
			
			fieldType = unpackFieldType();
			if (fieldType.baseType_ != 80)
				return 5;
		    int size1 = unpackInt();
		    // A count above 10*1024*1024 throws PackException code 3. The catch below turns it
		    // into the return value 3.
		    if (size1 > 10*1024*1024)
	            throw new PackException(3, "PACK_LENGTH_ERROR");
	    	// site_ is replaced by a new list and is not merged with the old one.
	    	site_ = new ArrayList<String>(size1);
		    for (int i=0; i<size1; i++)
	        {
		    	String tmpVal;
	        	tmpVal = unpackString();
	        	site_.add(tmpVal);
	        }
			
			
			fieldType = unpackFieldType();
			if (fieldType.baseType_ != 64)
				return 5;
			out_=unpackString();
			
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
