package com.pellario.lib.common.base.vm

/**
 * The payload of list endpoints: {"list": [...]}.
 */
class ListResponse<T>(
    var list: List<T> = emptyList()
)
