package com.dornevik.pifa.business.shop.entity;

/**
 * A shop of the logged-in account as the shop list (youni.team/getlist) gives it: the same record
 * as TeamInfo, under the name the purchase side uses.
 */
public class ShopEntity extends TeamInfo {
}
