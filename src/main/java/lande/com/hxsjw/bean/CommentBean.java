/*
 * One page of comments plus the total page count used for paging.
 */
package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 评论列表
 */
public class CommentBean {
    /**
     * An int, so it reads as 0 when the key is absent, which ends paging after the first page.
     */
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String time;
        private String content;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
