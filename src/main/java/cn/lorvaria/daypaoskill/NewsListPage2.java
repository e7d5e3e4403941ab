/*
 * Same searchable article list as NewsListPage, under another activity class.
 */
package cn.lorvaria.daypaoskill;

public class NewsListPage2 extends NewsListPage {
}
