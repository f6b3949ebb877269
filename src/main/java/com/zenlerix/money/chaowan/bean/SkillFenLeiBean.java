/*
 * Holds one skill_fenlei value and hands it unchanged to the app's own wheel picker through
 * getPickerViewText, so the picker label always equals the stored string.
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 技能分类
 */

public class SkillFenLeiBean implements IPickerViewData {
    private String skill_fenlei;

    public String getSkill_fenlei() {
        return skill_fenlei;
    }

    public void setSkill_fenlei(String skill_fenlei) {
        this.skill_fenlei = skill_fenlei;
    }

    @Override
    public String getPickerViewText() {
        return skill_fenlei;
    }
}
