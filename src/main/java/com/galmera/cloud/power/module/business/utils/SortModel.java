/*
 * Holds one contact entry for a sorted list: profile fields, a grouping letter, a manager flag and
 * a selection flag. It is Serializable, and its fields are public, so callers read and set them
 * directly.
 */
package com.galmera.cloud.power.module.business.utils;

import java.io.Serializable;

public class SortModel implements Serializable {
    public String id;

    public String realName;
    public String headPhoto;

    public String occupation;
    public String signature;
    public boolean haveFunction;
    public String userId;
    public String letter;// 显示首字母的控件 如:A染发——>R, 则letter表示R

    public int isSuperManager = 0; //是否是管理员 0表示不是  1表示是

    public boolean isHeadStart = false;

    public boolean isCheck;
    public String mobile;
    public String email;
    public SortModel() {

    }

    public SortModel(String id) {
        this.id = id;
    }

    /**
     * The fifth argument becomes the grouping letter; every field this constructor doesn't set
     * keeps its default.
     */
    public SortModel(String userid, String name, String headPhoto, String phone, String topDetailsShow) {
        this.userId = userid;
        this.realName = name;
        this.headPhoto = headPhoto;
        this.mobile = phone;
        this.letter = topDetailsShow;
    }
}
