/* Stand-in for the SwiftPass (威富通) pay SDK under its older package spelling com.switfpass.pay (outside code no registry serves): the same stand-in as com.swiftfintech.pay. */
package com.switfpass.pay.bean;

public class RequestMsg extends com.swiftfintech.pay.bean.RequestMsg {
}
