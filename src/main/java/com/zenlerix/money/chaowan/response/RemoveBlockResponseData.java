package com.zenlerix.money.chaowan.response;

//解除拉黑回复内容
public class RemoveBlockResponseData {
}
