package com.zenlerix.money.chaowan.response;

public class ExchangeCurrencyResponse extends BaseResponse{
}
