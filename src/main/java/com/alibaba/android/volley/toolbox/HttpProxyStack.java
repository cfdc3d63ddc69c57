/*
 * A HttpStack that passes each request unchanged to a newly created default HurlStack and returns
 * its response as it is.
 */
package com.alibaba.android.volley.toolbox;

import com.alibaba.android.volley.AuthFailureError;
import com.alibaba.android.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public class HttpProxyStack implements HttpStack {


	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
		HttpResponse mHttpResponse =  new HurlStack().performRequest(request, additionalHeaders);
		return mHttpResponse;
	}


}
