/*
 * Drives one network load and routes its outcome to UI hooks. loadData sets the state to LOADING
 * and shows the loading hook, then, if generateKey yields a key, sends a GET or POST (chosen by
 * isPost) with getParams and getHeader through ApiHttpClient. The callback sets the state to
 * success or error, and showUiByState then calls LoadComplateAndUpUi with the parsed bean or
 * LoadingOrLoadingError(false). The state field is static, so every BaseProtocol instance and
 * subclass shares it.
 */
package com.cyvaro.coach.base;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 类描述：自定义 BaseProtocol
 */
public abstract  class BaseProtocol<T> {
    //协议, 负责向服务器请求数据, 并将数据解析成Bean对象返回给上层UI
    /*当前请求的状态*/
    public static enum ResultState{
        LOADING,LOADERROR,LOADSUCCESS;
    };
    /*当前KeyWorld的处理状态*/
    public static ResultState mCurrentState = ResultState.LOADING;
    private Gson mGson;
    /*Fragment默认根据当前状态显示ui*/
    private void showUiByState(T data){
        if(mCurrentState==ResultState.LOADING){
            LoadingOrLoadingError(true);
        }else if(mCurrentState==ResultState.LOADERROR){
            LoadingOrLoadingError(false);
        }else{
            LoadComplateAndUpUi(data);
        }
    }
    public void trrigeLoadData(){
        loadData();
    }
    public void loadData(){
        //初始化loading状态
        mCurrentState=ResultState.LOADING;
        showUiByState(null);
        // With a null key no request is sent and no callback follows, so the UI stays in the
        // loading state.
        if (generateKey() != null) {        //如果非空再发请求

            Map<String,String> params=getParams();
            if(isPost()){
                executePostRequest(params);
            }else{
                executeGetRequest(params);
            }
        }
    }
    /**
     * Subclass hook for request headers; the default passes null.
     */
    public Map<String,String> getHeader() {
        return null;
    }
    private void executeGetRequest(final Map<String, String> params) {
        ApiHttpClient.get(generateKey(), getHeader(), params, new ApiHttpClient.OnHttpResultHandler() {
            @Override
            public void onSuccess(String response) {
                // The state must be set before showUiByState, because that method reads it to
                // pick the UI hook.
                mCurrentState=ResultState.LOADSUCCESS;
                T data = parseJson(response); //通过Gson把网络请求的结果解析成bean对象
                showUiByState(data);
            }
            @Override
            public void onError(Throwable error) {
                mCurrentState=ResultState.LOADERROR;
                showUiByState(null);
            }
        });
    }
    private void executePostRequest(Map<String, String> params) {
        ApiHttpClient.post(generateKey(),getHeader(),params,new ApiHttpClient.OnHttpResultHandler() {
            @Override
            public void onSuccess(String response) {
                mCurrentState=ResultState.LOADSUCCESS;
                T data = parseJson(response); //通过Gson把网络请求的结果解析成bean对象
                showUiByState(data);
            }
            @Override
            public void onError(Throwable error) {
                mCurrentState=ResultState.LOADERROR;
                showUiByState(null);
            }
        });
    }
    /*
    * LOADING
    * LOADERROR
    * LOADSUCCESS  此时在successs时更新ui
    * */
    public Map<String,String> getParams() {
        return null;
    }
    /**
     * Requests go out as GET unless a subclass returns true.
     */
    public boolean isPost(){
        return false;
    }

    public abstract NetWorkApi.KeyWorld generateKey();

    public abstract void LoadingOrLoadingError(boolean isLoading);
    public abstract void LoadComplateAndUpUi(T data);
    /**
     * Resolves the bean type from the runtime class's generic superclass. For example, a class
     * declared as extends BaseProtocol<NoteResult> parses into NoteResult. The immediate
     * superclass must be parameterized, with the bean type as its first type argument. If that
     * superclass is a plain class, the cast to ParameterizedType throws ClassCastException.
     */
    public T parseJson(String dataFromServer){
        Class clazz = getClass();
        //得到当前字节码对象的父类的参数化的类型
        Type type = clazz.getGenericSuperclass();
        //转换成参数化的类型
        ParameterizedType pType = (ParameterizedType) type;
        //获得<>中的实际类型
        Type actualType = pType.getActualTypeArguments()[0];
        //让gson帮助直接解析成 bean对象
        return getGson().fromJson(dataFromServer, actualType);
    }
    public Gson getGson(){
        if(mGson==null) return new Gson();
        return mGson;
    }
}
