/*
 * Vehicle type or brand options as id and name pairs.
 */
package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 车辆类型 / 品牌
 */
public class CarTypeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Unlike most beans here, entries have setters, so items can also be built or changed in code.
     */
    public static class ListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
