package app.home

import app.binding.TopNewsAdBinding
import app.binding.TopNewsBigBinding
import app.binding.TopNewsNormalBinding

// The row thumbnails under the names the list adapters read them by.
internal val TopNewsAdBinding.topNewsAdThumbnail get() = thumbnailView
internal val TopNewsBigBinding.topNewsBigThumbnail get() = imageIcon
internal val TopNewsNormalBinding.topNewsNormalThumbnail get() = imageIcon
