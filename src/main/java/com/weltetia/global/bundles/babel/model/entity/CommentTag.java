/*
 * Holds a product's average score and comment count as strings.
 */
package com.weltetia.global.bundles.babel.model.entity;

/**
 * 商品评价信息
 *       averageScore:商品平均评分
 *       commentCount:商品评论总数
 */
public class CommentTag {

    public String averageScore;//商品平均评分
    public String commentCount;//商品评论总数

    /**
     * Renders both fields quoted, e.g. CommentTag{averageScore='4.8', commentCount='120'}; a null
     * field prints as 'null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CommentTag{");
        sb.append("averageScore='").append(averageScore).append('\'');
        sb.append(", commentCount='").append(commentCount).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
