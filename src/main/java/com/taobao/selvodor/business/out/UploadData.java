package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 表单上传(UploadManager)成功后返回的data，调用方不读取其中字段
 */
public class UploadData implements IMTOPDataObject {
}
