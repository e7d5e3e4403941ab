/*
 * Inherits the whole NewsListPage article list and search box unchanged.
 */
package cn.lorvaria.daypaoskill;

public class SpecicalRaiderPage extends NewsListPage {
}
