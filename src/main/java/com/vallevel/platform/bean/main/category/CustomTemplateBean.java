/*
 * Mutable holder of one template row. id is a primitive int, so a bean built in code without setId
 * also has id 0 and looks like the template that cannot be deleted.
 */
package com.vallevel.platform.bean.main.category;

/**
 * 定制素材模板列表项（/custom/template/list）：模板 id 与名称。
 * Id 0 is a template the user cannot delete (CustomTemplateAdapter hides its delete action).
 */
public class CustomTemplateBean {
    private int id;
    private String template_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }
}
