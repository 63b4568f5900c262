package com.valvolor.model;

/** A recharge or bill payment as the server reports it. */
public class RechargeBean {
}
