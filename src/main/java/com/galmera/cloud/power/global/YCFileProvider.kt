package com.galmera.cloud.power.global

import androidx.core.content.FileProvider

/**
 * 1,一个中心点,自定义的FileProvider
 * 2,基于v4的兼容安卓7.0的文件共享机制,整个代码需要注意的地方有四处
 *      A,在当前类中重写FileProvider的一个无参构造
 *      B,在AndroidManifest中注册当前FileProvider
 *      C,在res下创建一个xml目录,在建立一个provider_path.xml
 *      D,使用N(7.0)之前,方法需要留意
 */
class YCFileProvider:FileProvider()
