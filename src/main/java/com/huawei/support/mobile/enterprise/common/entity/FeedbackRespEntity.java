/*
 * Result holder whose fields start as empty content, score 0, success text "0" and issolved 2.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class FeedbackRespEntity extends Entity {
    
    public String content = "";
    
    public int score = 0;
    
    public String success = "0";

    public int issolved = 2;

}
