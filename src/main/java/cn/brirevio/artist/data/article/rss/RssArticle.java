package cn.brirevio.artist.data.article.rss;

import cn.brirevio.artist.data.article.Article;

/**
 * 订阅文章，字段与文章列表项相同
 */
public class RssArticle extends Article {
}
