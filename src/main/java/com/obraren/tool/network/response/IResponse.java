package com.obraren.tool.network.response;

public interface IResponse<T> {
}
