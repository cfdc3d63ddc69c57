/*
 * Keeps one process-wide lookup from expression description to image url, rebuilt from a list of
 * expression packages and queried by exact description text. Each init empties the lookup before
 * refilling it, so only the most recent package list can match. searchLocalGif returns null when
 * no description equals the input exactly.
 */
package com.alibaba.mobileim.kit.gifseach.presenter;

import com.alibaba.mobileim.xplugin.expressionpkg.interfacex.IXExpression;
import com.alibaba.mobileim.xplugin.expressionpkg.interfacex.IXExpressionPkg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地gif搜索管理类  存储本地会话相关的搜索结果 map   key gif description, value gif url
 */
public class LocalGifSearchManager {

    /**
     * Created once when the class loads; the private constructor keeps getInstance returning this
     * same object to every caller.
     */
    private static  LocalGifSearchManager instance = new LocalGifSearchManager();

    //key gif description, value gif url
    private Map<String,String> mLocalExpressionCache = new HashMap<>();
    private String currentShortId;
    private LocalGifSearchManager(){

    }

    public static LocalGifSearchManager getInstance(){
          return instance;
    }

    /**
     * 初始化本地搜索数据
     */
    public void init(String shortId,List<IXExpressionPkg> expressionPkgList) {
        if (currentShortId != null && ! currentShortId.equals(shortId)){
            //会话切换
            currentShortId = shortId;
        }else if(currentShortId == null){
            //初始为空
            currentShortId = shortId;
        }
        // Cleared on every call, even when the short id is unchanged, so a null or empty package
        // list leaves nothing to find.
        mLocalExpressionCache.clear();
        if (expressionPkgList == null || expressionPkgList.size() <= 0)
            return;
        for(IXExpressionPkg expressionPkg : expressionPkgList){
            List<IXExpression> expressionList = expressionPkg.getExpressionList();
            if (expressionList != null){
                for(IXExpression expression:expressionList){
                    if (expression != null){
                        // A later expression with the same description overwrites an earlier one,
                        // so for duplicates the last one in list order wins.
                        mLocalExpressionCache.put(expression.getDescription(),expression.getGifUrl());
                    }
                }
            }
        }
    }

    public String searchLocalGif(String input){
          if (mLocalExpressionCache != null){
              return mLocalExpressionCache.get(input);
          }
        return null;
    }
}
