// Stand-in for the maker's SDK (com.cssq.base): the marker type of repositories.
package com.cssq.base.base

interface BaseRepository
