/*
 * Declares the contract for nodes that may expose an optional footer node.
 */
package com.chad.library.adapter.base.entity.node

interface NodeFooterImp {

    val footerNode: BaseNode?
}
