package unnamed

// The view models name the one backend repository, and the SDK's marker type, under these names.
typealias AppRepository = NetRepository
typealias MineRepository = NetRepository
typealias Repository = NetRepository
typealias BaseRepository = com.cssq.base.base.BaseRepository
